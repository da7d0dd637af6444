// Stand-in for lzyzsd JsBridge (not the real library): a WebView whose page calls registered native handlers by
// loading "yy://<handler name>/<url-encoded data>" (see BridgeWebViewClient); an answer is handed to the page's
// WebViewJavascriptBridge._handleMessageFromNative.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String SCHEME = "yy://";
    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    /** A "yy://name/data" URL from the page: runs the handler registered under name. */
    boolean handleBridgeUrl(String url) {
        if (!url.startsWith(SCHEME)) return false;
        String rest = url.substring(SCHEME.length());
        int slash = rest.indexOf('/');
        String name = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? "" : Uri.decode(rest.substring(slash + 1));
        BridgeHandler handler = handlers.get(name);
        if (handler != null) {
            handler.handler(data, answer -> evaluateJavascript("javascript:WebViewJavascriptBridge._handleMessageFromNative("
                    + JSONObject.quote(answer == null ? "" : answer) + ");", null));
        }
        return true;
    }
}
