package core.app.base.account

/**
 * The screens that wait for the phone login's result; LoginPresenter tells each registered one.
 */
object EventRegistry {

    private val callbacks = ArrayList<LoginCallback>()

    fun register(callback: LoginCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun unregister(callback: LoginCallback) {
        callbacks.remove(callback)
    }

    /** Tells every registered screen; one may unregister while it is told. */
    fun dispatch(event: (LoginCallback) -> Unit) {
        ArrayList(callbacks).forEach(event)
    }
}
