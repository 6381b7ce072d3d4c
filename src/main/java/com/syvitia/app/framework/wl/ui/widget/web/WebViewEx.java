/*
 * A WebView that lets pages call named Java objects. From API 17 up it uses the platform's
 * addJavascriptInterface. Below that it keeps the objects in a map and injects a javascript:
 * script that creates one window object per name, whose methods call prompt() with a JSON message.
 * handlePrompt and invokeJsInterfaceMethod answer those prompts by reflection. The script is built
 * lazily and re-run from many callbacks of the WebViewClient and WebChromeClient that init
 * installs. The view also forwards progress and URL-override decisions to optional listeners and
 * asks its parent not to intercept touches.
 */
package com.syvitia.app.framework.wl.ui.widget.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvitia.util.DebugFlags;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewEx extends WebView {
    private SizeChangedListener sizeChangedListener;
    /**
     * Object methods that are left out of the injected script and refused when a prompt names
     * them.
     */
    private static final String[] excludedMethodNames = {
            "getClass",
            "hashCode",
            "notify",
            "notifyAll",
            "equals",
            "toString",
            "wait",
    };

    /**
     * Used only below API 17; maps each JavaScript name to its Java object.
     */
    private HashMap<String, Object> javascriptInterfaces = new HashMap<String, Object>();
    /**
     * The cached injection script; null or empty means the next reinjection builds it again from
     * the map.
     */
    private String injectionScript = null;

    public WebViewEx(Context context) {
        super(context);
        init(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Change some method of WebChromeClient & ExWebViewClient
        // to let some js method invoke events take effect.
        super.setWebChromeClient(new WebChromeClientEx());
        super.setWebViewClient(new ExWebViewClient());
        // Remove the default searchBoxJavaBridge_ on API levels 11 to 16
        removeSearchBoxBridge();
    }

    private static boolean isHoneycombOrLater() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return true;
        }
        return false;
    }

    private static boolean isJellyBeanMr1OrLater() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return true;
        }
        return false;
    }

    /**
     * Binds the given Java object to the WebView.
     *
     * @param object The JavaScript interface object.
     * @param name   The name for this object inside JavaScript.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        // Empty names are ignored. Below API 17 the object is only stored, and the page sees it
        // once a later load callback runs the script.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // support when API 17 above
        if(isJellyBeanMr1OrLater()) {
            super.addJavascriptInterface(object, name);
        } else {
            javascriptInterfaces.put(name, object);
        }
    }

    @Override
    public void removeJavascriptInterface(String name) {
        if(isJellyBeanMr1OrLater()) {
            super.removeJavascriptInterface(name);
        } else {
            // Clearing the cached script forces a rebuild without the removed name. Running the
            // rebuilt script does not delete a window property the current page already holds.
            javascriptInterfaces.remove(name);
            injectionScript = null;
            reinjectInterfaces();
        }
    }

    /**
     * Remove the default searchBoxJavaBridge_ on API levels 11 to 16
     */
    private boolean removeSearchBoxBridge() {
        // Only API 11 through 16 get this removal. The platform call is made directly, because
        // this class's own override would only edit the map below API 17.
        if (isHoneycombOrLater() && !isJellyBeanMr1OrLater()) {
            super.removeJavascriptInterface("searchBoxJavaBridge_");
            return true;
        }

        return false;
    }

    /**
     * Workaround for support the invoke event support for js methods.
     *
     */
    private void reinjectInterfaces() {
        // With a cached script the map is not walked again.
        if (!TextUtils.isEmpty(injectionScript)) {
            executeInjectionScript();
            return;
        }

        injectionScript = buildInjectionScript();
        executeInjectionScript();
    }

    /**
     * execute the script which to inject the custom java interface
     */
    private void executeInjectionScript() {
        // loadUrl with a javascript: URL runs the script inside the current page.
        loadUrl(injectionScript);
    }

    /**
     * build the script which to inject the custom java interface
     */
    private String buildInjectionScript() {
        // With no interfaces there is nothing to inject and the cache stays null, so every later
        // reinjection tries the build again.
        if(javascriptInterfaces.size() == 0) {
            injectionScript = null;
            return injectionScript;
        }

        Iterator<HashMap.Entry<String, Object>> it = javascriptInterfaces.entrySet().iterator();
        StringBuilder script = new StringBuilder();
        script.append("javascript:(function JsAddJavascriptInterface_(){");
        try {
            while (it.hasNext()) {
                HashMap.Entry<String, Object> entity = it.next();
                String interfaceName = entity.getKey();
                Object interfaceObj = entity.getValue();
                appendInterfaceScript(interfaceName, interfaceObj, script);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        script.append("})()");
        injectionScript = script.toString();

        return injectionScript;
    }

    /**
     * build interface script
     */
    private static void appendInterfaceScript(String interfaceName, Object javascriptInterface, StringBuilder script) {

        // Empty names and null objects are skipped. For the name app and a public method int
        // add(int, int), the object gains add:function(arg0,arg1) { return
        // prompt('MyApp:'+JSON.stringify({obj:'app',func:'add',args:[arg0,arg1]})); }.
        // getMethods() includes public inherited methods, and overloads share one key, so the last
        // one written wins in JavaScript.
        if (TextUtils.isEmpty(interfaceName) || javascriptInterface == null) {
            return;
        }
        Class<?> clazz = javascriptInterface.getClass();


        // create Object which named as interfaceName
        script.append("if(typeof(window.").append(interfaceName).append(")!='undefined'){");
        // A window property that already exists under this name is left as it is, so repeated
        // reinjection does not replace it; debug builds log a console message.
        if(DebugFlags.DEBUG) {
            script.append("    console.log('window.").append(interfaceName).append("_js_interface_name is exist!!');");
        }
        script.append("}else {");
        script.append("    window.").append(interfaceName).append("={");

        // Iterate on the javascriptInterface object's methods and add
        // them to the new object
        for (Method method : clazz.getMethods()) {

            String methodName = method.getName();

            // Omit excluded methods
            if (isExcludedMethod(methodName)) {
                continue;
            }

            script.append("        ").append(methodName).append(":function(");

            // Add method arguments as list of "argI,..." where 'I' is an
            // argument index (0-based)
            int argCount = method.getParameterTypes().length;
            // Parameters are named arg0 to argN-1: three parameters give arg0,arg1,arg2, and none
            // gives an empty list.
            if (argCount > 0) {
                int lastArgIndex = argCount - 1;
                for (int i = 0; i < lastArgIndex; ++i) {
                    script.append("arg").append(i).append(",");
                }
                script.append("arg").append(lastArgIndex);
            }

            script.append(") {");

            // Non-void methods return the prompt's answer, which JavaScript receives as a string,
            // or as null when the call was cancelled.
            if (method.getReturnType() != void.class) {
                script.append("            return prompt('MyApp:'+");
            } else {
                script.append("            prompt('MyApp:'+");
            }

            script.append("JSON.stringify({");
            script.append("obj:'").append(interfaceName).append("',");
            script.append("func:'").append(methodName).append("',");
            // Add method arguments as list of "argI,..." where 'I'
            // is an argument index (0-based)
            script.append("args:[");
            if (argCount > 0) {
                int lastArgIndex = argCount - 1;
                for (int i = 0; i < lastArgIndex; ++i) {
                    script.append("arg").append(i).append(",");
                }
                script.append("arg").append(lastArgIndex);
            }
            script.append("]})");

            script.append(");");
            script.append("        }, ");
        }
        script.append("    };");

        script.append("}");
    }

    /**
     * invoke the js method
     */
    private boolean handlePrompt(final WebView view, final String url,
                                 final String message, final String defaultValue,
                                 final JsPromptResult result) {

        // Messages without the prefix are not bridge calls and fall through to the default prompt
        // handling.
        final String prefix = "MyApp:";

        if (!message.startsWith(prefix)) {
            return false;
        }

        try {
            // For the message MyApp:{"obj":"app","func":"add","args":[2,3]} this yields the
            // interface app, the method add and the arguments 2 and 3. Missing keys or bad JSON
            // throw here and end in cancel.
            JSONObject jsonData = new JSONObject(message.substring(prefix.length()));
            String interfaceName = jsonData.getString("obj");
            String func = jsonData.getString("func");
            JSONArray argsArray = jsonData.getJSONArray("args");
            Object[] args = null;
            if (null != argsArray) {
                int count = argsArray.length();
                if (count > 0) {
                    // An empty args array leaves args null, which getMethod and invoke treat as no
                    // parameters.
                    args = new Object[count];
                    for (int i = 0; i < count; ++i) {
                        args[i] = argsArray.get(i);
                    }
                }
            }
            // The call confirms or cancels the result itself.
            invokeJsInterfaceMethod(result, interfaceName, func, args);
            return true;
        } catch (Exception e) {
            e.printStackTrace();

        }

        // reached on an exception
        result.cancel();
        // Returning true even after a failure keeps the default prompt dialog from showing.
        return true;
    }

    private boolean invokeJsInterfaceMethod(JsPromptResult result,
                                            String interfaceName, String methodName, Object[] args) {

        boolean success = false;

        // An unknown name is refused with cancel, which makes the JavaScript prompt return null.
        Object interfaceObj = javascriptInterfaces.get(interfaceName);
        if (interfaceObj == null) {
            result.cancel();
            return success;
        }

        // Only the methods listed by the injected script may be called
        if (TextUtils.isEmpty(methodName) || isExcludedMethod(methodName)) {
            result.cancel();
            return success;
        }

        Class<?> clazz = interfaceObj.getClass();
        // Determine parameter types from the arguments
        Class<?>[] paramTypes = null;
        int count = 0;
        if (null != args) {
            count = args.length;
        }

        // Parameter types follow the JSON values: Integer maps to int, Boolean to boolean, and
        // everything else to String after toString(). So the arguments [2, true, "x", 1.5] look up
        // method(int, boolean, String, String), with 1.5 passed as "1.5". Numbers too large for an
        // int, or with a fraction, therefore arrive as strings.
        if (count > 0) {
            int lastIndex = 0;
            paramTypes = new Class[count];
            for (int i = lastIndex; i < count; i++) {
                Class<?> argClass = args[i].getClass();
                if (argClass == Integer.class) {
                    paramTypes[i] = Integer.TYPE;
                } else if (argClass == Boolean.class) {
                    paramTypes[i] = Boolean.TYPE;
                } else {
                    // except Integer and Boolean java only receive String type
                    paramTypes[i] = String.class;
                    args[i] = args[i].toString();
                }
            }
        }

        // Invoke the receiver method
        try {
            // Only public methods whose parameters are exactly int, boolean or String can match.
            // When lookup fails, the exception is caught below and the call is cancelled.
            Method method = clazz.getMethod(methodName, paramTypes);
            // Convert result to string
            Object returnValue = method.invoke(interfaceObj, args);
            // A null return value confirms with an empty string; any other value is sent back as
            // its toString().
            boolean isVoid = returnValue == null || returnValue.getClass() == void.class;
            result.confirm(isVoid ? "" : returnValue.toString());

            success = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every failure cancels, so the page's prompt call returns null instead of waiting.
        if (!success) {
            result.cancel();
        }

        return success;
    }

    private static boolean isExcludedMethod(String methodName) {
        for (String excludedName : excludedMethodNames) {
            if (excludedName.equals(methodName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * change some method of WebChromeClient for some js method invoke events.
     */
    class WebChromeClientEx extends WebChromeClient {

        private WebChromeClientEx() {
            super();
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            if(view instanceof  WebViewEx) {
                // Reinjection runs on each progress step, title, resource load, history update,
                // page start and page finish. The script's typeof guard keeps repeated runs from
                // touching objects that already exist.
                reinjectInterfaces();
            }
            super.onProgressChanged(view, newProgress);

            // Progress reaches the outer view's listener only after reinjection has run.
            if(exLoadListener != null){
                exLoadListener.onWebProgress(newProgress);
            }
        }

        @Override
        public final boolean onJsPrompt(WebView view, String url, String message,
                                        String defaultValue, JsPromptResult result) {
            // Prompts that are not bridge calls get the default behaviour.
            if (view instanceof WebViewEx
                    && handlePrompt(view, url, message, defaultValue, result)) {
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public final void onReceivedTitle(WebView window, String title) {
            if(window instanceof  WebViewEx) {
                reinjectInterfaces();
            }
        }
    }

    /**
     * for the js method invoke events.
     */
    public final class ExWebViewClient extends WebViewClient {
        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (view == null) {
                return;
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The offline notice replaces the page only when no network is available; other load
            // errors keep the default handling.
            if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
                view.loadDataWithBaseURL("", view.getContext().getString(R.string.announcement_network_txt), "text/html", "UTF-8", "");
            }
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
            if (view instanceof WebViewEx) {
                reinjectInterfaces();
            }
            super.onLoadResource(view, url);
        }

        @Override
        public final void doUpdateVisitedHistory(WebView view,
                                                 String url, boolean isReload) {
            if (view instanceof WebViewEx) {
                reinjectInterfaces();
            }
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            if(view instanceof  WebViewEx) {
                reinjectInterfaces();
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            if(view instanceof  WebViewEx) {
                reinjectInterfaces();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When a listener is set, its answer decides whether the WebView loads the URL itself;
            // without one the default behaviour applies.
            if (urlOverrideListener != null) {
                return urlOverrideListener.shouldOverrideUrlLoading(view, url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private ExLoadListener exLoadListener;

    public void setOnWebExLoadListener(ExLoadListener l) {
        this.exLoadListener = l;
    }
    public interface ExLoadListener {
        void onWebProgress(int progress);
    }
    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh){
        super.onSizeChanged(w, h, ow, oh);
    }

    public interface SizeChangedListener {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asks every ancestor not to intercept this gesture. Returning true routes the events to
        // this view's own onTouchEvent instead of to any child view.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    public void setOnSizeChangedListener(SizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    private UrlOverrideListener urlOverrideListener;

    public void setOnOverrideUrlLoading(UrlOverrideListener listener) {
        this.urlOverrideListener = listener;
    }

    public interface UrlOverrideListener {
        boolean shouldOverrideUrlLoading(WebView view, String url);
    }
}
