/*
 * Serializable holder of the billing configuration for each channel: company and game names, app
 * identifiers and keys, notify and server URLs, and one group of parallel arrays per channel. In
 * each group, the entries at index i of the code, amount, type and name arrays describe one
 * product. The lookup methods scan a channel's amount array and return the entry at the first
 * index whose amount and code type both match, or null. Payment builds its instance by
 * deserializing a stored asset, and the getters and setters expose every field.
 */
package com.jallatro.pay;

import java.io.Serializable;

public class Const implements Serializable {
	/**
	 * Must equal the value in the serialized asset that Payment.initConfig reads, otherwise
	 * readObject fails with InvalidClassException.
	 */
	private static final long serialVersionUID = 1937969016629864161L;
	/**
	 * Static, so it is not part of the serialized state and always comes from this class, not from
	 * the asset.
	 */
	public static final String[] chargeCodeName = {"recharge","resurrection"};
	/**
	 * The names and types of these instance fields define the serialized form, so renaming,
	 * retyping or removing one stops the matching stored value from loading into it.
	 */
	private boolean debug = true;
	private String CompayName = "";			//公司名称
	private String GameName = "";			//游戏名称
	
	//移动
	private String MMAPPID = "";
	private String MMAPPKEY = "";
	/**
	 * MM group: MMPayCode, MMPayCodeRmb and MMPayCodeType are read together by index, so the code
	 * and type arrays must be at least as long as the amount array.
	 */
	private String[] MMPayCode = new String[0];
	private int[] MMPayCodeRmb = new int[0];
	private String[] MMPayCodeType = new String[0];
	
	/**
	 * Takes CompayName's value only when the field is initialized, so a later setCompayName does
	 * not change it; a deserialized object holds whatever value the stream stored.
	 */
	private String 	UnicomWoCompayName = CompayName;
	private String 	UnicomWoCompayPhone = "";
	private String 	UnicomWoGameAppid = "";
	private String 	UnicomWoGameCpCode = "";
	private String 	UnicomWoGameCpId = "";
	private String 	UnicomWoGameName = GameName;
	/**
	 * Unicom group: code, number, name and type arrays are all indexed by positions in
	 * UnicomWoPayCodeRmb and must be at least as long as it.
	 */
	private String[] UnicomWoPayCode = new String[0];
	private int[] 	UnicomWoPayCodeRmb = new int[0];
	private String[] UnicomWoPayCodeNum = new String[0];
	private String[] UnicomWoPayName = new String[0];
	private String[] UnicomWoPayCodeType = new String[0];
	private String 	UnicomWoPayClientNotifyUrl = "";
	private String 	UnicomWoPayAppKey = "";
	//电信
	private String[] CT189PayCode = new String[0];
	private int[] 	CT189PayCodeRmb = new int[0];
	private String[] CT189PayCodeType = new String[0];
	private String 	CT189PayClientNotifyUrl = "";
	private String 	CT189PayAppKey = "";

	//电信天翼空间计费代码
	private String CTEstoreAPPCHARGEID = "";
	/**
	 * CTEstore group: code, name and type arrays are indexed by positions in CTEstrorePayCodeRmb.
	 */
	private String[] CTEstrorePayCode = new String[0];
	private int[] CTEstrorePayCodeRmb = new int[0];
	private String[]CTEstrorePayName=new String[0];
	private String 	CTEstroreCodeType [] = new String[0];

	
	//支付宝
	private int[] AliPayCodeRmb = new int[0];
	private String[] AliPayCodeType = new String[0];
	private String[] AliPayName = new String[0];
	private String 	AlipayServerPayCheckUrl = "";
	private String 	AlipayServerCallBackUrl = "";
	
	/**
	 * Linear scan for the first index matching both amount and type. Example: MMPayCodeRmb {2,6},
	 * MMPayCodeType {"recharge","recharge"}, MMPayCode {"a","b"}; getMMProductCode(6,"recharge")
	 * fails at i=0, matches at i=1 and returns "b". A null codeType matches nothing, and a null
	 * type entry at a matching amount throws NullPointerException.
	 */
	public String 	getMMProductCode(int rmb,String codeType){
		for(int i = 0;i < MMPayCodeRmb.length;i++){
			if(MMPayCodeRmb[i] == rmb && MMPayCodeType[i].equals(codeType))
				return MMPayCode[i];
		}
		return null;
	}
	
	/**
	 * The three Unicom lookups use the same amount-and-type match and differ only in which array
	 * they read at the found index.
	 */
	public String 	getUnicomWoProductName(int rmb,String codeType){
		for(int i = 0;i < UnicomWoPayCodeRmb.length;i++){
			if(rmb == UnicomWoPayCodeRmb[i] && UnicomWoPayCodeType[i].equals(codeType))
				return UnicomWoPayName[i];
		}
		return null;
	}
	/**
	 * Same match as getUnicomWoProductName, returning the entry from UnicomWoPayCodeNum.
	 */
	public String getUnicomWoProductNum(int rmb,String codeType){
		for(int i = 0;i < UnicomWoPayCodeRmb.length;i++){
			if(rmb == UnicomWoPayCodeRmb[i] && UnicomWoPayCodeType[i].equals(codeType))
				return UnicomWoPayCodeNum[i];
		}
		return null;
	}
	/**
	 * Same match again, returning the entry from UnicomWoPayCode; null when no product fits.
	 */
	public String 	getUnicomWoProductCode(int rmb,String codeType){
		for(int i = 0;i < UnicomWoPayCodeRmb.length;i++){
			if(rmb == UnicomWoPayCodeRmb[i] && UnicomWoPayCodeType[i].equals(codeType))
				return UnicomWoPayCode[i];
		}
		return null;
	}
	
	/**
	 * First CT189 code whose amount and type match, or null; an empty amount array returns null at
	 * once.
	 */
	public String 	getCT189ProductCode(int rmb,String codeType){
		for(int i = 0;i < CT189PayCodeRmb.length;i++){
			if(rmb == CT189PayCodeRmb[i] && CT189PayCodeType[i].equals(codeType))
				return CT189PayCode[i];
		}
		return null;
	}
	
	//天翼
	public String getCTEstroreProductCode(int rmb,String codeType){
		// Type is checked only when the amount already matches, because && short-circuits.
		for(int i=0;i<CTEstrorePayCodeRmb.length;i++){
			if(rmb==CTEstrorePayCodeRmb[i]&&CTEstroreCodeType[i].equals(codeType))
				return CTEstrorePayCode[i];
		}
		return null;
	}
	//天翼
	public String getCTEstroreProductName(int rmb,String codeType){
		for(int i=0;i<CTEstrorePayCodeRmb.length;i++){
			if(rmb==CTEstrorePayCodeRmb[i]&&CTEstroreCodeType[i].equals(codeType))
				return CTEstrorePayName[i];
		}
		return null;
	}
	/**
	 * Name of the first Alipay product with matching amount and type, or null.
	 */
	public String getAlipayProductName(int rmb,String codeType){
		for(int i = 0;i < AliPayCodeRmb.length;i++){
			if(rmb == AliPayCodeRmb[i] && AliPayCodeType[i].equals(codeType))
				return AliPayName[i];
		}
		return null;
	}
	public String getCompayName() {
		return CompayName;
	}
	public void setCompayName(String compayName) {
		CompayName = compayName;
	}
	public String getGameName() {
		return GameName;
	}
	public void setGameName(String gameName) {
		GameName = gameName;
	}

	public String getMMAPPID() {
		return MMAPPID;
	}
	public void setMMAPPID(String mMAPPID) {
		MMAPPID = mMAPPID;
	}
	public String getMMAPPKEY() {
		return MMAPPKEY;
	}
	public void setMMAPPKEY(String mMAPPKEY) {
		MMAPPKEY = mMAPPKEY;
	}
	/**
	 * Array getters return the stored array itself, so a caller that changes an element changes
	 * later lookups too.
	 */
	public String[] getMMPayCode() {
		return MMPayCode;
	}
	/**
	 * Setters store the reference they are given; set all arrays of a group so their lengths and
	 * order still line up.
	 */
	public void setMMPayCode(String[] mMPayCode) {
		MMPayCode = mMPayCode;
	}
	public int[] getMMPayCodeRmb() {
		return MMPayCodeRmb;
	}
	public void setMMPayCodeRmb(int[] mMPayCodeRmb) {
		MMPayCodeRmb = mMPayCodeRmb;
	}
	public String[] getMMPayCodeType() {
		return MMPayCodeType;
	}
	public void setMMPayCodeType(String[] mMPayCodeType) {
		MMPayCodeType = mMPayCodeType;
	}
	public String getUnicomWoCompayName() {
		return UnicomWoCompayName;
	}
	public void setUnicomWoCompayName(String unicomWoCompayName) {
		UnicomWoCompayName = unicomWoCompayName;
	}
	public String getUnicomWoCompayPhone() {
		return UnicomWoCompayPhone;
	}
	public void setUnicomWoCompayPhone(String unicomWoCompayPhone) {
		UnicomWoCompayPhone = unicomWoCompayPhone;
	}
	public String getUnicomWoGameAppid() {
		return UnicomWoGameAppid;
	}
	public void setUnicomWoGameAppid(String unicomWoGameAppid) {
		UnicomWoGameAppid = unicomWoGameAppid;
	}
	public String getUnicomWoGameCpCode() {
		return UnicomWoGameCpCode;
	}
	public void setUnicomWoGameCpCode(String unicomWoGameCpCode) {
		UnicomWoGameCpCode = unicomWoGameCpCode;
	}
	public String getUnicomWoGameCpId() {
		return UnicomWoGameCpId;
	}
	public void setUnicomWoGameCpId(String unicomWoGameCpId) {
		UnicomWoGameCpId = unicomWoGameCpId;
	}
	public String getUnicomWoGameName() {
		return UnicomWoGameName;
	}
	public void setUnicomWoGameName(String unicomWoGameName) {
		UnicomWoGameName = unicomWoGameName;
	}
	public String[] getUnicomWoPayCode() {
		return UnicomWoPayCode;
	}
	public void setUnicomWoPayCode(String[] unicomWoPayCode) {
		UnicomWoPayCode = unicomWoPayCode;
	}
	public int[] getUnicomWoPayCodeRmb() {
		return UnicomWoPayCodeRmb;
	}
	public void setUnicomWoPayCodeRmb(int[] unicomWoPayCodeRmb) {
		UnicomWoPayCodeRmb = unicomWoPayCodeRmb;
	}
	public String[] getUnicomWoPaycodeNum() {
		return UnicomWoPayCodeNum;
	}
	public void setUnicomWoPaycodeNum(String[] unicomWoPayCodeNum) {
		UnicomWoPayCodeNum = unicomWoPayCodeNum;
	}
	public String[] getUnicomWoPayName() {
		return UnicomWoPayName;
	}
	public void setUnicomWoPayName(String[] unicomWoPayName) {
		UnicomWoPayName = unicomWoPayName;
	}
	public String[] getUnicomWoPayCodeType() {
		return UnicomWoPayCodeType;
	}
	public void setUnicomWoPayCodeType(String[] unicomWoPayCodeType) {
		UnicomWoPayCodeType = unicomWoPayCodeType;
	}
	public String getUnicomWoPayClientNotifyUrl() {
		return UnicomWoPayClientNotifyUrl;
	}
	public void setUnicomWoPayClientNotifyUrl(String unicomWoPayClientNotifyUrl) {
		UnicomWoPayClientNotifyUrl = unicomWoPayClientNotifyUrl;
	}
	public String getUnicomWoPayAppKey() {
		return UnicomWoPayAppKey;
	}
	public void setUnicomWoPayAppKey(String unicomWoPayAppKey) {
		UnicomWoPayAppKey = unicomWoPayAppKey;
	}
	public String[] getCT189PayCode() {
		return CT189PayCode;
	}
	public void setCT189PayCode(String[] cT189PayCode) {
		CT189PayCode = cT189PayCode;
	}
	public int[] getCT189PayCodeRmb() {
		return CT189PayCodeRmb;
	}
	public void setCT189PayCodeRmb(int[] cT189PayCodeRmb) {
		CT189PayCodeRmb = cT189PayCodeRmb;
	}
	public String[] getCT189PayCodeType() {
		return CT189PayCodeType;
	}
	public void setCT189PayCodeType(String[] cT189PayCodeType) {
		CT189PayCodeType = cT189PayCodeType;
	}
	public String getCT189PayClientNotifyUrl() {
		return CT189PayClientNotifyUrl;
	}
	public void setCT189PayClientNotifyUrl(String cT189PayClientNotifyUrl) {
		CT189PayClientNotifyUrl = cT189PayClientNotifyUrl;
	}
	public String getCT189PayAppKey() {
		return CT189PayAppKey;
	}
	public void setCT189PayAppKey(String cT189PayAppKey) {
		CT189PayAppKey = cT189PayAppKey;
	}

	public int[] getAliPayCodeRmb() {
		return AliPayCodeRmb;
	}
	public void setAliPayCodeRmb(int[] aliPayCodeRmb) {
		AliPayCodeRmb = aliPayCodeRmb;
	}
	public String[] getAliPayCodeType() {
		return AliPayCodeType;
	}
	public void setAliPayCodeType(String[] aliPayCodeType) {
		AliPayCodeType = aliPayCodeType;
	}
	public String[] getAliPayName() {
		return AliPayName;
	}
	public void setAliPayName(String[] aliPayName) {
		AliPayName = aliPayName;
	}
	public String getAlipayServerPayCheckUrl() {
		return AlipayServerPayCheckUrl;
	}
	public void setAlipayServerPayCheckUrl(String alipayServerPayCheckUrl) {
		AlipayServerPayCheckUrl = alipayServerPayCheckUrl;
	}
	public String getAlipayServerCallBackUrl() {
		return AlipayServerCallBackUrl;
	}
	public void setAlipayServerCallBackUrl(String alipayServerCallBackUrl) {
		AlipayServerCallBackUrl = alipayServerCallBackUrl;
	}
	/**
	 * Payment.getInstance copies this into its own static debug flag once the config has loaded.
	 */
	public boolean isDebug() {
		return debug;
	}
	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	
	  public String getCTEstroreAPPCHARGEID(){ return CTEstoreAPPCHARGEID;}
	  /**
	   * Sets the value returned by getCTEstroreAPPCHARGEID.
	   */
	  public void setCTEstroeAPPCHARGEID(String cTEstroreAPPCHARGEID){CTEstoreAPPCHARGEID = cTEstroreAPPCHARGEID;}

	  public String [] getCTEstrorePayCode(){ return CTEstrorePayCode; }
	  public void setCTEstrorePayCode(String []cTEstrorePayCode){CTEstrorePayCode = cTEstrorePayCode;}

	  public int [] getCTEstrorePayCodeRmb(){ return CTEstrorePayCodeRmb;}
	  public void setCTEstrorePayCodeRmb(int []cTEstrorePayCodeRmb){CTEstrorePayCodeRmb = cTEstrorePayCodeRmb;}

	  public String [] getCTEstrorePayName(){ return CTEstrorePayName;}
	  public void setCTEstrorePayName(String []cTEstrorePayName){CTEstrorePayName = cTEstrorePayName;}

	  public String [] getCTEstroreCodeType(){ return CTEstroreCodeType;}
	  /**
	   * Replacing this array alone can break the index alignment with the CTEstore amount, code
	   * and name arrays.
	   */
	  public void setCTEstroreCodeType(String []cTEstroreCodeType){CTEstroreCodeType = cTEstroreCodeType;}
	
	
}
