/*
 * Holds the app identity set by init and turns event calls into uploads. Each postMsg overload
 * builds a caret-joined "state^extra^success" string and passes it to LogDB, which calls sendMsg
 * with the batched text. Missing parts become empty text, and a missing success becomes "0".
 * sendMsg packs the identity fields and the log text into one JSON object. It then posts that
 * object as the single form field "params" through HttpClientManager.
 */
package com.jallatro.client;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息管理器
 *
 */
public class MessageManager implements IMessageManager {

    private Context context;

    private int gameId=0;    //游戏代码
    private String versionCode;    //版本号
    private String channelId;     //渠道号
    private String macId="";     //手机mac编号,用于区分用户
    /**
     * Static, because HttpClientManager reads it directly when each post runs; it stays empty
     * until init succeeds.
     */
    public static String URL="";
    public String payflag;
    public String spcode;
    private static MessageManager instance=new MessageManager();

    public static MessageManager getInstance(){
        return instance;
    }

    private MessageManager() {
    }

    /**
     * 初始化，context为空时返回0，否则返回1
     *
     * @param context
     * @param gameCode
     * @param versionCode
     * @param channelId
     * @param macAddress
     * @param postURL
     * @return
     */
    public int init(Context context, int gameCode, String versionCode, String channelId, String macAddress, String postURL,String payflag,String spcode) {
        // A null context returns 0 and leaves every field, the URL included, as it was.
        if (context == null) {
            return 0;
        }

        this.context = context;
        System.out.println("context is not null");
        this.gameId = gameCode;
        this.versionCode = versionCode;
        this.channelId = channelId;
        this.macId = macAddress;
        MessageManager.URL=postURL;
        this.payflag=payflag;
        this.spcode=spcode;
        return 1;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void postMsg(String dbflag, String strState) {
        String payextra="";
        String success="0";
        // For strState "start", the result is "start^^0": an empty extra between the carets and
        // success fixed at "0".
        String optstring=strState + "^"+payextra+"^"+success;
        LogDB.getInstance().logAction(dbflag,optstring);
    }

    @Override
    public void postMsg(String dbflag, String strState, String payextra) {
        String success="0";
        String optstring=strState + "^"+payextra+"^"+success;
        LogDB.getInstance().logAction(dbflag,optstring);
    }

    @Override
    public void postMsg(String dbflag, String strState, String payextra, String success) {
        // A null, empty or whitespace-only success becomes "0", so the third part is never blank.
        if (success==null||success.trim().equals("")){
            success="0";
        }
        String optstring=strState + "^"+payextra+"^"+success;
        LogDB.getInstance().logAction(dbflag,optstring);
    }



    @Override
    public void postMsg(String dbflag) {
        String strState="";
        String payextra="";
        String success="0";
        // With no state or extra given, the logged text is always "^^0".
        String optstring=strState + "^"+payextra+"^"+success;
        LogDB.getInstance().logAction(dbflag,optstring);
    }

    public void sendMsg(String string){
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("v",versionCode);
        parms.put("c",channelId);
        // gameId stays an int here, so the JSON holds it as a number, not text.
        parms.put("g",gameId);
        parms.put("mac",macId);
        parms.put("pay",payflag);
        parms.put("lg",string);
        parms.put("spcode",spcode);

        JSONObject jsonobj = new JSONObject(parms);
        Map<String, Object> params = new HashMap<String, Object>();
        // The whole JSON object is sent as the text of one form field named "params".
        params.put("params", jsonobj.toString());
        HttpClientManager.getInstance().sendMsg(params);
    }
}
