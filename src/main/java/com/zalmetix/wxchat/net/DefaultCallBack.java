/*
 * Base Kalle callback for requests whose failure value is a message string. When a Context is
 * given it creates a loading dialog, shows it in onStart and dismisses it in onEnd. Transport
 * exceptions are mapped to a user message, shown as a toast, wrapped in a failed SimpleResponse
 * and sent to onResponse. Server failures reach onResponse directly, so both paths end at the same
 * method. The default onResponse only toasts failures; subclasses override it to handle results.
 */
package com.zalmetix.wxchat.net;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.zalmetix.wxchat.views.LoadingDialog;
import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ParseError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.exception.WriteException;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class DefaultCallBack<S> extends Callback<S, String> {

    private Dialog mDialog;
    private Context context;

    /**
     * A null context skips the dialog and all toasts, so the callback can be used without UI.
     */
    public DefaultCallBack(Context context) {
        this.context = context;
        if(context != null){
            mDialog = new LoadingDialog(context).getDialog();
        }
    }

    @Override
    public Type getSucceed() {
        // Reads the type argument from the runtime class's direct superclass. That only works when
        // a subclass names a concrete type, for example new DefaultCallBack<User>(ctx){...} yields
        // User. The converter uses this type to parse the data.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public Type getFailed() {
        // Matches the converter, which always puts a String into the failure slot.
        return String.class;
    }

    @Override
    public void onStart() {
        if (mDialog != null && !mDialog.isShowing()) mDialog.show();
    }

    @Override
    public void onException(Exception e) {
        // Each known Kalle exception type gets its own message; anything else falls through to a
        // generic one.
        String error;
        if (e instanceof NetworkError) {
            error = "网络不可用";
        } else if (e instanceof URLError) {
            error = "Url格式错误";
        } else if (e instanceof HostError) {
            error = "没有找到Url指定服务器";
        } else if (e instanceof ConnectTimeoutError) {
            error = "连接服务器超时，请重试";
        } else if (e instanceof WriteException) {
            error = "发送数据错误，请检查网络";
        } else if (e instanceof ReadTimeoutError) {
            error = "读取服务器数据超时，请检查网络";
        } else if (e instanceof ParseError) {
            error = "解析数据时发生异常";
        } else {
            error = "发生未知异常，请稍后重试";
        }

        // 构造一个错误的response
        SimpleResponse<S, String> response = SimpleResponse.<S, String>newBuilder()
                .failed(error)
                .build();
        if(context != null){
            Toast.makeText(context, error, Toast.LENGTH_LONG).show();
        }
        // Sends the message into the normal response path so subclasses handle network errors like
        // server errors.
        onResponse(response);
    }

    @Override
    public void onEnd() {
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

    @Override
    public void onCancel() {
        // ignore
    }

    @Override
    public void onResponse(SimpleResponse<S, String> response) {
        // Any non-success response with a Context shows the failure text as a long toast.
        if (!response.isSucceed() && context != null) {
            Toast.makeText(context, response.failed(), Toast.LENGTH_LONG).show();
        }
    }
}
