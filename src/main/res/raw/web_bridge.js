// The page's side of the JS bridge (see BridgeWebViewClient). A page calls
// WebViewJavascriptBridge.callHandler(name, data, callback) and registers the handlers the app calls with
// WebViewJavascriptBridge.registerHandler(name, function (data, respond) {...}).
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var handlers = {};
    var callbacks = {};
    var queue = [];
    var uniqueId = 0;
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);

    // Messages sent in one turn leave together, as one navigation the app intercepts.
    function send(message) {
        queue.push(message);
        if (queue.length === 1) {
            setTimeout(function () {
                frame.src = 'qmbridge://message/' + encodeURIComponent(JSON.stringify(queue));
                queue = [];
            }, 0);
        }
    }

    window.WebViewJavascriptBridge = {
        registerHandler: function (name, handler) {
            handlers[name] = handler;
        },
        callHandler: function (name, data, callback) {
            var message = {handlerName: name, data: data};
            if (callback) {
                message.callbackId = 'cb_' + (++uniqueId);
                callbacks[message.callbackId] = callback;
            }
            send(message);
        },
        _handleMessageFromNative: function (message) {
            if (message.responseId) {
                var callback = callbacks[message.responseId];
                delete callbacks[message.responseId];
                if (callback) {
                    callback(message.responseData);
                }
                return;
            }
            var handler = handlers[message.handlerName];
            if (handler) {
                handler(message.data, function (responseData) {
                    if (message.callbackId) {
                        send({responseId: message.callbackId, responseData: responseData});
                    }
                });
            }
        }
    };
    document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));
})();
