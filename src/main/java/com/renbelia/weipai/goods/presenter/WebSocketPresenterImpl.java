/*
 * Connects a goods screen to a WebSocket. Each IWebSocket call is forwarded unchanged to the
 * instance from OKHttpWebSocket.getInstance(), and the presenter registers itself as that
 * instance's listener when it is constructed. Incoming text frames are filtered, and those whose
 * type field is "bid" are turned into WebSocketBidResultBean objects for views that implement
 * IGoodsContract.IWebSocketView. The other connection events are received but ignored.
 */
package com.renbelia.weipai.goods.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.IView;
import com.renbelia.weipai.goods.bean.WebSocketBidResultBean;
import com.renbelia.weipai.goods.contract.IGoodsContract;
import com.renbelia.weipai.websocket.ISocketListener;
import com.renbelia.weipai.websocket.impl.OKHttpWebSocket;
import com.renbelia.weipai.websocket.model.IWebSocket;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketPresenterImpl implements ISocketListener, IWebSocket, IPresenter {

    private IView mIView;

    /**
     * Every IWebSocket method of this class passes straight through to this object, so connection
     * state and status are kept there, not in the presenter.
     */
    private IWebSocket mOKHttpWebSocket;

    public WebSocketPresenterImpl(IView iView) {
        mIView = iView;
        mOKHttpWebSocket = OKHttpWebSocket.getInstance();
        // The presenter subscribes itself with isRegister true. This is the only registration, and
        // nothing in this class passes false.
        registerSocketListener(this, true);
    }

    @Override
    public void connect() {
        mOKHttpWebSocket.connect();
    }

    @Override
    public boolean sendMessage(String string) {
        return mOKHttpWebSocket.sendMessage(string);
    }

    @Override
    public boolean sendMessage(ByteString byteString) {
        return mOKHttpWebSocket.sendMessage(byteString);
    }

    @Override
    public void cancel() {
        mOKHttpWebSocket.cancel();
    }

    @Override
    public void close() {
        mOKHttpWebSocket.close();
    }

    @Override
    public void registerSocketListener(ISocketListener listener, boolean isRegister) {
        mOKHttpWebSocket.registerSocketListener(listener, isRegister);
    }

    @Override
    public int getSocketStatus() {
        return mOKHttpWebSocket.getSocketStatus();
    }

    @Override
    public void setSocketStatus(int status) {
        mOKHttpWebSocket.setSocketStatus(status);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        if (mIView instanceof IGoodsContract.IWebSocketView) {
            // Empty frames and a bare "[]" are dropped before parsing because new JSONObject would
            // throw on them. Any other JSON array, or an object without a "type" key, also throws
            // JSONException and ends in the catch below.
            if (TextUtils.isEmpty(text) || text.equals("[]")) return;
            try {
                JSONObject object = new JSONObject(text);
                String type = object.getString("type");
                if (mIView != null) {
                    // Only "bid" frames are converted; frames of any other type are parsed for
                    // their type and then discarded. A bid frame's text is parsed a second time,
                    // by Gson, into WebSocketBidResultBean.
                    if ("bid".equals(type)) {
                        WebSocketBidResultBean resultBean = new Gson().fromJson(text, WebSocketBidResultBean.class);
                        ((IGoodsContract.IWebSocketView) mIView).onReceiveMessage(resultBean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The remaining listener callbacks are empty, so reconnects, opens, failures and closes cause
     * no change in the view.
     */
    @Override
    public void onReconnected(WebSocket webSocket, Response response) {

    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {

    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {

    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {

    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {

    }
}
