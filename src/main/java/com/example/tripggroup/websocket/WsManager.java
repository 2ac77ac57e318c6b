/*
 * Keeps one app-wide WebSocket connection alive and routes requests and server pushes over it.
 * init opens the socket asynchronously, and the WsListener attached to every socket drives the
 * rest: on connect it sends a LOGIN registration, and once that succeeds the status becomes
 * AUTH_SUCCESS, a 30 s heartbeat starts and a SYNC request follows. Each request gets a sequence
 * id, a timeout on a single-thread executor and a wrapper in the callbacks map, and success or
 * error is handed to the caller on the main thread through mHandler. Connect errors, disconnects
 * and three failed heartbeats all lead to reconnect, which retries with a growing delay. Incoming
 * text is acted on only while logged in: registration confirmations, forced logouts and inbox
 * notifications.
 */
package com.example.tripggroup.websocket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.GetDeviceIdUtil;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.presenter.LoginPresenter;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.websocket.common.CallbackDataWrapper;
import com.example.tripggroup.websocket.common.CallbackWrapper;
import com.example.tripggroup.websocket.common.ICallback;
import com.example.tripggroup.websocket.common.IWsCallback;
import com.example.tripggroup.websocket.common.WsStatus;
import com.example.tripggroup.websocket.request.Action;
import com.example.tripggroup.websocket.request.Request;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class WsManager {

    /**
     * Used as the Logger tag for request and timeout logs.
     */
    private final String TAG = getClass().getSimpleName();

    private WebSocket ws;

    private Context mContext;

    /**
     * url is used both by init and by every reconnect attempt; mAction keeps the action parsed
     * from the latest inbox message.
     */
    private String url, mUserName, mAction;

    private static final String DEF_URL = URLConfig.wsServer;

    private static final String DEF_TEST_URL = "ws://203.0.113.10:9000";

    private static final String DEF_RELEASE_URL = "ws://203.0.113.10:9000";

    /**
     * Frame queue limit, connect timeout in ms passed to createSocket, and default request timeout
     * in ms used by the three-argument sendReq.
     */
    private static final int FRAME_QUEUE_SIZE = 5;
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int REQUEST_TIMEOUT = 10000;

    /**
     * Seeded with uptime in ms, and getAndIncrement gives each request the next id, e.g. a seed of
     * 120000 yields 120000 for the first request and 120001 for the second.
     */
    private AtomicLong seqId = new AtomicLong(SystemClock.uptimeMillis());

    /**
     * All request timeouts run here, one after another, off the main thread.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Keyed by seqId; sendReq puts entries on the calling thread and the timeout task removes them
     * on the executor thread.
     */
    private Map<Long, CallbackWrapper> callbacks = new HashMap<>();

    /**
     * Message codes that mHandler uses to choose between onSuccess and onFail.
     */
    private final int SUCCESS_HANDLE = 1, ERROR_HANDLE = 2;

    /**
     * The nested holder class is loaded on the first getInstance call, which is when the single
     * instance is created.
     */
    private static class WsManagerHolder {
        private static WsManager mInstance = new WsManager();
    }

    private WsManager() {
    }

    public static WsManager getInstance() {
        return WsManagerHolder.mInstance;
    }

    private boolean mIsLogin = false;
    LoginPresenter loginPresenter;

    /**
     * Must run before anything that reads mContext, such as isNetConnect or doAuth. Status becomes
     * CONNECTING right away, and the connection outcome arrives later through WsListener. If
     * createSocket throws, the exception is only printed and ws keeps its previous value.
     */
    public void init(Context context, String userName, boolean isLogin) {
        mContext = context;
        mUserName = userName;
        this.mIsLogin = isLogin;
        loginPresenter = new LoginPresenter(null);

        try {
            url = TextUtils.isEmpty ("") ? DEF_URL :"";
            // This first socket rejects a server close without a close frame; sockets made by
            // mReconnectTask allow it.
            ws = new WebSocketFactory()
                    .createSocket(url, CONNECT_TIMEOUT)
                    .setFrameQueueSize(FRAME_QUEUE_SIZE)//设置帧队列最大值为5
                    .setMissingCloseFrameAllowed(false)//设置不允许服务端关闭连接却未发送关闭帧
                    .addListener(new WsListener())//添加回调监听
                    .connectAsynchronously();//异步连接
            setStatus(WsStatus.CONNECTING);
            Log.e("tag","init 第一次连接");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The device id serves as the tagid, and nothing is sent unless mIsLogin is true.
     */
    private void doAuth() {
        requestWebSocket(mUserName, GetDeviceIdUtil.getDeviceId(mContext), mIsLogin);
    }

    /**
     * Runs 300 ms later on the main thread. With a null payload, sendReq registers the callback
     * and timeout but writes no frame.
     */
    private void delaySyncData() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendReq(Action.SYNC, null, new ICallback() {
                    @Override
                    public void onSuccess(Object data) {
                        Log.d("tag11","onSuccess");
                    }
                    @Override
                    public void onFail(String error) {

                    }
                });
            }
        }, 300);
    }

    private final static long HEARTBEAT_INTERVAL = 30 * 1000;

    /**
     * The first heartbeat fires one full interval after auth succeeds, and the task then reposts
     * itself.
     */
    private void startHeartbeat() {
        mHandler.postDelayed(heartbeatTask, HEARTBEAT_INTERVAL);
    }

    /**
     * The failure count is reset so a new connection starts with a clean count of heartbeat
     * failures.
     */
    private void cancelHeartbeat() {
        heartbeatFailCount = 0;
        mHandler.removeCallbacks(heartbeatTask);
    }

    /**
     * Uses the default 10000 ms timeout.
     */
    public void sendReq(Action action, Object req, ICallback callback) {
        sendReq(action, req, callback, REQUEST_TIMEOUT);
    }

    public void sendReq(Action action, Object req, ICallback callback, long timeout) {
        // Public requests always start at attempt count 1.
        sendReq(action, req, callback, timeout, 1);
    }

    /**
     * Until the status is AUTH_SUCCESS, every action except LOGIN is refused: onFail is called
     * directly on the caller's thread and nothing is queued. Otherwise a Request is built from the
     * action's name and event, the next seqId and reqCount, and it is then timed, registered and
     * sent.
     */
    private <T> void sendReq(Action action, T req, ICallback callback, long timeout,
                             int reqCount) {
        if (!isNetConnect()) {
            callback.onFail("网络不可用");
        }

        if (!WsStatus.AUTH_SUCCESS.equals(getStatus()) && !Action.LOGIN.equals(action)) {
            callback.onFail("用户授权失败");
        } else {
            Request<T> request = new Request.Builder<T>()
                    .action(action.getAction())
                    .reqEvent(action.getReqEvent())
                    .seqId(seqId.getAndIncrement())
                    .reqCount(reqCount)
                    .req(req)
                    .build();

            // The timeout is scheduled before the wrapper is stored, so the future can be kept in
            // the wrapper. The delay is in ms.
            ScheduledFuture timeoutHandle = enqueueTimeout(request.getSeqId(), timeout);

            // Success and error are posted to mHandler, so the caller's ICallback runs on the main
            // thread whichever thread reports them. A timeout runs timeoutHandle directly on the
            // executor thread.
            IWsCallback cb = new IWsCallback() {
                @Override
                public void onSuccess(Object data) {
                    mHandler.obtainMessage(SUCCESS_HANDLE,
                            new CallbackDataWrapper(callback, data)).sendToTarget();
                }

                @Override
                public void onError(String error, Request request, Action action) {
                    mHandler.obtainMessage(ERROR_HANDLE,
                            new CallbackDataWrapper(callback, error)).sendToTarget();
                }

                @Override
                public void onTimeout(Request request, Action action) {
                    timeoutHandle(request, action, callback, timeout);
                }
            };

            // Stored under the same seqId the timeout task removes, so each request's timeout
            // fires its own wrapper's onTimeout.
            callbacks.put(request.getSeqId(), new CallbackWrapper(cb, timeoutHandle,
                    action, request));

            Logger.t(TAG).d("send text : %s", new Gson().toJson(request));
            // Only the payload's toString goes on the wire, not the whole Request logged above.
            // For LOGIN that payload is the JSON string built by requestSocketParams.
            if (request.getReq() != null) {
                ws.sendText(request.getReq().toString());
            }

        }
    }

    /**
     * Returns the future so the caller can keep it in the wrapper. When the task fires, an entry
     * that is already gone from the map means nothing is done.
     */
    private ScheduledFuture enqueueTimeout(final long seqId, long timeout) {
        return executor.schedule(new Runnable() {
            @Override
            public void run() {
                Log.e("tag1111  enqueueTimeout",""+seqId);
                CallbackWrapper cw = callbacks.remove(seqId);
                if (cw != null) {
                    Logger.t(TAG)
                            .d("(action:%s)第%d次请求超时",
                                    cw.getAction().getAction(),
                                    cw.getRequest().getReqCount());
                    cw.getTempCallback().onTimeout(cw.getRequest(), cw.getAction());
                }
            }
        }, timeout, TimeUnit.MILLISECONDS);
    }

    /**
     * Both branches only log, and neither calls the caller's ICallback. Requests built by the
     * public overloads carry reqCount 1 and take the second branch.
     */
    private void timeoutHandle(Request request, Action action, ICallback callback, long timeout) {
        if (request.getReqCount() > 3) {
            Logger.t(TAG)
                    .d("(action:%s)连续3次请求超时 执行http请求", action.getAction());
        } else {
            Log.e("tag1111","超时重新发送请求");
        }
    }

    /**
     * Null until init runs; sendReq reads it for the auth check and reconnect reads it to skip
     * duplicate attempts.
     */
    private WsStatus mStatus;

    private void setStatus(WsStatus status) {
        mStatus = status;
    }

    private WsStatus getStatus() {
        return mStatus;
    }


    /**
     * Bound to the main looper, so callbacks, heartbeats, delayed sync and reconnect tasks all run
     * on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS_HANDLE:
                    CallbackDataWrapper cbdw = (CallbackDataWrapper) msg.obj;
                    cbdw.getCallback().onSuccess(cbdw.getData());
                    break;
                case ERROR_HANDLE:
                    CallbackDataWrapper cwda = (CallbackDataWrapper) msg.obj;
                    // On the error path the wrapped data is the error string.
                    cwda.getCallback().onFail((String) cwda.getData());
                    break;
            }
        }
    };

    /**
     * Closing makes the library call the listener's onDisconnected, which in turn runs reconnect.
     */
    public void disconnect() {
        if (ws != null) {
            Log.e("tag1111","断开连接");
            ws.disconnect();
        }
    }

    /**
     * A new instance is attached to every socket, both in init and in mReconnectTask.
     */
    class WsListener extends WebSocketAdapter {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            Log.e("tag1111", "onTextMessage reg true statusCode:");
            Log.e("tag1111", "onTextMessage reg true statusCode: login:" + mIsLogin);
            // While not logged in, every incoming text message is ignored.
            if(!mIsLogin){//未登录
                return;
            }

            if (text != null) {
                try {
                    if(text.equals("")){
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(text);
                    String statusCode = jsonObject.optString("statusCode");

                    // tagid and username come from the nested data object; statusCode, message and
                    // dataName come from the top level.
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    String tagid = jsonData.optString("tagid");
                    String username = jsonData.optString("username");

                    String message = jsonObject.optString("message");
                    String dataName = jsonObject.optString("dataName");


                    // Only statusCode "200" is handled. dataName "reg" confirms registration and
                    // starts the login check with the server's tagid.
                    if (statusCode.equals("200")) {
                        if (dataName.equals("reg")) {
                            Log.e("tag1111", "reg true statusCode:" + statusCode);
                            loginPresenter.checkLoginInterface(mContext, tagid, mUserName);//发起登录接口请求
                        } else if (dataName.equals("downline")) {//被踢下线
                            // The user is logged out only if both the trimmed user name and this
                            // device's id match the message. Clearing mIsLogin makes later
                            // messages be ignored.
                            if (mUserName.trim().equals(username.trim()) &&GetDeviceIdUtil.getDeviceId(mContext).equals(tagid)) {
                                Log.e("tag1111","踢人");
                                mIsLogin = false;
                                LoginUtils.quitLoginOperate(mContext, true,message);
                            }
                        }else if(dataName.equals("inbox")){
                            mAction= GetDeviceIdUtil.parseJpushExtraJson(text);
                            // "news" stores isAddSuffix true and "gopage" stores false, and both
                            // then run the notification handling. Any other action is ignored.
                            if(mAction.equals("news")){
                                SPUtils.put(mContext,"isAddSuffix",true);
                                GetDeviceIdUtil.notifiMessageHandle(mContext);
                            }else if(mAction.equals("gopage")){//跳转页面
                                SPUtils.put(mContext,"isAddSuffix",false);
                                GetDeviceIdUtil.notifiMessageHandle(mContext);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            Log.e("tag1111", "连接成功");
            Log.e("tagWsManager", "onConnected  mIsLogin:" + mIsLogin);
            setStatus(WsStatus.CONNECT_SUCCESS);
            cancelReconnect();//连接成功，重连次数置零，重连任务取消掉

            // auth
            doAuth();
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            Log.e("tag1111", "连接错误");
            // CONNECT_FAIL differs from CONNECTING, so reconnect's status check lets a new attempt
            // be scheduled.
            setStatus(WsStatus.CONNECT_FAIL);
            reconnect();
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            Log.e("tag1111", "断开连接");
            // Marked failed before reconnect for the same reason as in onConnectError.
            setStatus(WsStatus.CONNECT_FAIL);
            reconnect();
        }


    }

    private Runnable heartbeatTask;

    {
        heartbeatFailCount = 0;
        heartbeatTask = new Runnable() {
            @Override
            public void run() {
                sendReq(Action.HEARTBEAT, null, new ICallback() {
                    @Override
                    public void onSuccess(Object data) {
                        heartbeatFailCount = 0;
                    }

                    @Override
                    public void onFail(String error) {
                        heartbeatFailCount += 1;
                        // 三次心跳失败 判定为长连接失败 需要重连
                        if (heartbeatFailCount >= 3) {
                            reconnect();
                        }
                    }
                });
                // The task reposts itself whatever the outcome, so heartbeats continue until
                // cancelHeartbeat removes it.
                mHandler.postDelayed(this, HEARTBEAT_INTERVAL);
            }
        };
    }

    private int heartbeatFailCount;

    /**
     * Backoff state: the attempt count since the last successful connect, and the delay bounds in
     * ms.
     */
    private int reconnectCount = 0;//重连次数
    private long minInterval = 3000;//重连最小时间
    private long maxInterval = 60000;//重连最大时间

    /**
     * The first check only resets the count and logs; it does not stop the attempt. A new attempt
     * is scheduled only when a socket exists, is not open and the status is not already
     * CONNECTING. If that attempt fails, onConnectError calls back here, so the count grows with
     * each failure.
     */
    public void reconnect() {

        if (ws != null && !isNetConnect()) {
            reconnectCount = 0;
            Log.e("tag1111", "重连失败网络不可用");
        }

        if (ws != null && !ws.isOpen() && getStatus() != WsStatus.CONNECTING) {

            reconnectCount++;//充连次数自增长
            setStatus(WsStatus.CONNECTING);//把任务置为连接中
            cancelHeartbeat();//重连之前取消掉所有心跳任务

            //间隔时间随着重连次数的增加而增加
            long reconnectInterval = minInterval;
            // Attempts 1 to 3 wait 3000 ms. From attempt 4 the delay is 3000 × (count − 2):
            // attempt 4 waits 6000 ms, attempt 5 waits 9000 ms, and attempt 22 reaches 60000 ms,
            // the cap kept from then on. url is also reset to DEF_URL from attempt 4.
            if (reconnectCount > 3) {
                url = DEF_URL;
                reconnectInterval *= (reconnectCount - 2);
                reconnectInterval = reconnectInterval > maxInterval ? maxInterval : reconnectInterval;
            }
            Log.e("tag1111", "准备开始第%d次重连,重连间隔%d -- url:%s" + reconnectCount + reconnectInterval + url);
            mHandler.postDelayed(mReconnectTask, reconnectInterval);
        }
    }

    /**
     * Called from onConnected once a connection succeeds.
     */
    private void cancelReconnect() {
        reconnectCount = 0;// 重连次数置零
        mHandler.removeCallbacks(mReconnectTask);//取消重连任务
    }


    /**
     * Returns false when there is no ConnectivityManager or no active network.
     */
    private boolean isNetConnect() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Each run builds a fresh socket with its own listener and replaces ws. An IOException is only
     * printed.
     */
    private Runnable mReconnectTask = new Runnable() {
        @Override
        public void run() {
            try {
                Log.e("tag1111", "mReconnectTask");
                ws = new WebSocketFactory()
                        .createSocket(url, CONNECT_TIMEOUT)
                        .setFrameQueueSize(FRAME_QUEUE_SIZE)//设置帧队列最大值为5
                        .setMissingCloseFrameAllowed(true)//设置允许服务端关闭连接却未发送关闭帧
                        .addListener(new WsListener())//添加回调监听
                        .connectAsynchronously();//异步连接

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };


    // 构造请求socket连接参数
    private String requestSocketParams(String username, String tagid) {

        JsonObject loginParams = new JsonObject();
        loginParams.addProperty("cmd", "reg");
        loginParams.add("user", userInfo(username, tagid));

        return new Gson().toJson(loginParams);
    }

    private JsonObject userInfo(String username, String tagid) {
        JsonObject userParams = new JsonObject();
        userParams.addProperty("username", username);
        userParams.addProperty("tagid", tagid);
        return userParams;
    }


    /**
     * 请求websocket，已登录时发送注册请求
     */
    public void requestWebSocket(String username, String tagid, boolean isLogin) {
        Log.e("tag1111", "isLogin234:" + isLogin);
        // LOGIN passes sendReq's auth check, so it can be sent before AUTH_SUCCESS. On success the
        // status becomes AUTH_SUCCESS, which lets other actions through, and the heartbeat and
        // delayed sync start.
        if (isLogin) {
            WsManager.getInstance().sendReq(Action.LOGIN, requestSocketParams(username, tagid), new ICallback() {
                @Override
                public void onSuccess(Object data) {
                    ToaskUtils.showToast("success:" + data);
                    setStatus(WsStatus.AUTH_SUCCESS);
                    startHeartbeat(); //登录socket成功，开启自动发送心跳列表
                    delaySyncData();// 登录成功后发送同步数据

                }

                @Override
                public void onFail(String error) {
                    ToaskUtils.showToast("fail:" + error);
                }
            });
        }
    }
}
