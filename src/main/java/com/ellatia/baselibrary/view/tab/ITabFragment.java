/*
 * Contract for a fragment that is handed a Bundle on tab change.
 */
package com.ellatia.baselibrary.view.tab;

import android.os.Bundle;

public interface ITabFragment {
    void tabChange(Bundle data);
}
