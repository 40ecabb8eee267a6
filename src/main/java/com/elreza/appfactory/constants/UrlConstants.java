/*
 * Builds each URL below by appending a fixed path to one root address, so pointing the app at
 * another server needs only the appfactory.server system property. The strings are static final
 * but not compile-time constants, so they are computed once when this class is initialized and
 * read from here by callers such as SessionManager.
 */
package com.elreza.appfactory.constants;

/**
 * 服务器地址。服务器的根地址由系统属性 appfactory.server 设定，默认为本机。
 */
public class UrlConstants {
	/**
	 * Read once at class initialization, so setting the property after this class has loaded
	 * changes nothing. The value should not end in a slash, because every path below starts with
	 * one and the two would double.
	 */
	public static final String SERVER = System.getProperty(
			"appfactory.server", "http://localhost:18080");

	/**
	 * Each constant is the root plus its path; with the default root, LOGIN is that root followed
	 * by /login.
	 */
	public static final String ADLIST = SERVER + "/adlist";
	public static final String APPINSTALL = SERVER + "/appinstall";
	public static final String BASEURL = SERVER + "/api";
	public static final String CHANGEPWD = SERVER + "/changepwd";
	public static final String CHANGEUSERINFO = SERVER + "/changeuserinfo";
	public static final String DELETEUSERADDRESS = SERVER + "/deleteuseraddress";
	public static final String ERROEMESSAGE = SERVER + "/errormessage";
	public static final String FEEDBACK = SERVER + "/feedback";
	public static final String GETABOUT = SERVER + "/getabout";
	public static final String GETAPPOINTMENT = SERVER + "/getappointment";
	public static final String GETCIYTLOCATION = SERVER + "/getcitylocation";
	public static final String GETCONFIGS = SERVER + "/getconfigs";
	public static final String GETGOODSLIST = SERVER + "/getgoodslist";
	public static final String GETMAINFORM = SERVER + "/getmainform";
	public static final String GETMEMBERSERVICE = SERVER + "/getmemberservice";
	public static final String GETMERCHANT = SERVER + "/getmerchant";
	public static final String GETPTDETAIL = SERVER + "/getptdetail";
	public static final String GETPTGOODSDETAIL = SERVER + "/getptgoodsdetail";
	public static final String GETSUBBRANCH = SERVER + "/getsubbranch";
	public static final String GETSUBBRANCHDETAILS = SERVER + "/getsubbranchdetails";
	public static final String GETTAKEOUT = SERVER + "/gettakeout";
	public static final String GETUSERADDRESSLIST = SERVER + "/getuseraddresslist";
	public static final String LOGIN = SERVER + "/login";
	public static final String MYORDERS = SERVER + "/myorders";
	public static final String MYVOTES = SERVER + "/myvotes";
	public static final String ORDERDETAIL = SERVER + "/orderdetail";
	public static final String PUSH = SERVER + "/push";
	public static final String PUSHTAG = SERVER + "/pushtag";
	public static final String SAVEORDER = SERVER + "/saveorder";
	public static final String SAVEUSERADDRESS = SERVER + "/saveuseraddress";
	public static final String UPDATEPAYTYPE = SERVER + "/updatepaytype";
	public static final String UPLOADIMAGE = SERVER + "/uploadimage";
	public static final String USERADDRESSBYID = SERVER + "/useraddressbyid";
	public static final String USERGRADE = SERVER + "/usergrade";
	public static final String USERLOGIN = SERVER + "/userlogin";
	public static final String USERLOGINOUT = SERVER + "/userloginout";
	public static final String USERREGISTER = SERVER + "/userregister";
	public static final String VOTE = SERVER + "/vote";
	public static final String VOTEDETAILS = SERVER + "/votedetails";
	public static final String VOTELIST = SERVER + "/votelist";
	/**
	 * SessionManager.getSessionIdFromServer posts to this URL with a body holding only the pid.
	 */
	public static final String GETSESSION = SERVER + "/getsession";
}
