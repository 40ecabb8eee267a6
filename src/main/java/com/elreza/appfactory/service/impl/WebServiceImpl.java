/*
 * Client-side gateway that turns request DTOs into JSON calls to the app's backend and turns the
 * replies into result DTOs, plain strings or ServiceException. Each operation stamps the request
 * with the pid string resource and serializes it with Gson. Unless a cached reply is used, it
 * passes the JSON to Util.run with an endpoint constant from UrlConstants, then rejects a null
 * reply or one that does not parse as a JSON object. Most operations then read the numeric "ret"
 * code. Most have a private twin taking a sessionTimeOutRetry flag: on ret -2 it fetches a fresh
 * session id from SessionManager, writes it into the same request object and calls itself once
 * more, so one public call sends at most two requests. A few reads (configuration, city list, main
 * form, branches, first page of goods) also keep the last good reply in shared preferences through
 * Util under fixed keys, and the main form and branch reads use stored timestamps so the server
 * can answer "unchanged".
 */
package com.elreza.appfactory.service.impl;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elreza.appfactory.constants.UrlConstants;
import com.elreza.appfactory.dto.AboutDto;
import com.elreza.appfactory.dto.AdListDto;
import com.elreza.appfactory.dto.AppointMentDto;
import com.elreza.appfactory.dto.CityListDto;
import com.elreza.appfactory.dto.CityLocationDto;
import com.elreza.appfactory.dto.ClientUpdateDto;
import com.elreza.appfactory.dto.ConfigDto;
import com.elreza.appfactory.dto.GoodsListDto;
import com.elreza.appfactory.dto.GoodsOrderInfoDto;
import com.elreza.appfactory.dto.LoginDto;
import com.elreza.appfactory.dto.MainContentListDto;
import com.elreza.appfactory.dto.MainFormDto;
import com.elreza.appfactory.dto.MemberServiceDto;
import com.elreza.appfactory.dto.MerchantDto;
import com.elreza.appfactory.dto.MerchantJoinDto;
import com.elreza.appfactory.dto.MyOrderDetailDto;
import com.elreza.appfactory.dto.MyOrdersListDto;
import com.elreza.appfactory.dto.MyVotesDto;
import com.elreza.appfactory.dto.MyVoucherDetailDto;
import com.elreza.appfactory.dto.MyVoucherListDto;
import com.elreza.appfactory.dto.OrderDetailDto;
import com.elreza.appfactory.dto.OrderListDto;
import com.elreza.appfactory.dto.PtDetailsDto;
import com.elreza.appfactory.dto.PtGoodsDetailsDto;
import com.elreza.appfactory.dto.PushDto;
import com.elreza.appfactory.dto.RequestAboutDto;
import com.elreza.appfactory.dto.RequestAppInstallDto;
import com.elreza.appfactory.dto.RequestAppointmentDto;
import com.elreza.appfactory.dto.RequestChangeMobDto;
import com.elreza.appfactory.dto.RequestChangePWDDto;
import com.elreza.appfactory.dto.RequestChangeUserInfoDto;
import com.elreza.appfactory.dto.RequestCheckSmsCodeDto;
import com.elreza.appfactory.dto.RequestCityListDto;
import com.elreza.appfactory.dto.RequestCityLocationDto;
import com.elreza.appfactory.dto.RequestClientUpdateDto;
import com.elreza.appfactory.dto.RequestConfigDto;
import com.elreza.appfactory.dto.RequestDeleteUserAddressDto;
import com.elreza.appfactory.dto.RequestGetAdListDto;
import com.elreza.appfactory.dto.RequestGetMyOrderDetailDto;
import com.elreza.appfactory.dto.RequestGetOrderListDto;
import com.elreza.appfactory.dto.RequestGetUserAddressDto;
import com.elreza.appfactory.dto.RequestGetgoodsinfoDto;
import com.elreza.appfactory.dto.RequestGoodsListDto;
import com.elreza.appfactory.dto.RequestLoginDto;
import com.elreza.appfactory.dto.RequestMainFormDto;
import com.elreza.appfactory.dto.RequestMemberServiceDto;
import com.elreza.appfactory.dto.RequestMerchantDto;
import com.elreza.appfactory.dto.RequestMerchantJoinDto;
import com.elreza.appfactory.dto.RequestMyOrdersListDto;
import com.elreza.appfactory.dto.RequestMyVotesDto;
import com.elreza.appfactory.dto.RequestMyVoucherDetailDto;
import com.elreza.appfactory.dto.RequestMyVoucherListDto;
import com.elreza.appfactory.dto.RequestOrderDetailDto;
import com.elreza.appfactory.dto.RequestPayOrderDto;
import com.elreza.appfactory.dto.RequestPtDetailsDto;
import com.elreza.appfactory.dto.RequestPtGoodsDetailDto;
import com.elreza.appfactory.dto.RequestPushDto;
import com.elreza.appfactory.dto.RequestSaveOrderDto;
import com.elreza.appfactory.dto.RequestSaveUserAddressDto;
import com.elreza.appfactory.dto.RequestScoreDetailDto;
import com.elreza.appfactory.dto.RequestScoreRuleDto;
import com.elreza.appfactory.dto.RequestSearchGoodsDto;
import com.elreza.appfactory.dto.RequestSearchSubbranchDto;
import com.elreza.appfactory.dto.RequestSendErrorMessageDto;
import com.elreza.appfactory.dto.RequestSetLoginPassDto;
import com.elreza.appfactory.dto.RequestSetPushTag;
import com.elreza.appfactory.dto.RequestSubBranchDto;
import com.elreza.appfactory.dto.RequestSubbranchDetailsDto;
import com.elreza.appfactory.dto.RequestTakeoutDto;
import com.elreza.appfactory.dto.RequestUpdatePayTypeDto;
import com.elreza.appfactory.dto.RequestUserAddressListDto;
import com.elreza.appfactory.dto.RequestUserFeedBackDto;
import com.elreza.appfactory.dto.RequestUserGradeDto;
import com.elreza.appfactory.dto.RequestUserLoginDto;
import com.elreza.appfactory.dto.RequestUserLogoutDto;
import com.elreza.appfactory.dto.RequestUserRegisterDto;
import com.elreza.appfactory.dto.RequestVerifyCodeDto;
import com.elreza.appfactory.dto.RequestVoteDetailsDto;
import com.elreza.appfactory.dto.RequestVoteDto;
import com.elreza.appfactory.dto.RequestVoteListDto;
import com.elreza.appfactory.dto.RequestVoucherListDto;
import com.elreza.appfactory.dto.SaveOrderDto;
import com.elreza.appfactory.dto.ScoreDetailDto;
import com.elreza.appfactory.dto.ScoreRuleDto;
import com.elreza.appfactory.dto.SearchGoodsDto;
import com.elreza.appfactory.dto.SearchSubbranchDto;
import com.elreza.appfactory.dto.SubBranchDto;
import com.elreza.appfactory.dto.SubbranchDetailsDto;
import com.elreza.appfactory.dto.TakeoutDto;
import com.elreza.appfactory.dto.UploadPicDto;
import com.elreza.appfactory.dto.UserAddressDto;
import com.elreza.appfactory.dto.UserAddressListDto;
import com.elreza.appfactory.dto.UserGradeDto;
import com.elreza.appfactory.dto.UserLoginDto;
import com.elreza.appfactory.dto.VoteDetailsDto;
import com.elreza.appfactory.dto.VoteListDto;
import com.elreza.appfactory.dto.VoucherListDto;
import com.elreza.appfactory.exceptions.ServiceException;
import com.elreza.appfactory.service.WebService;
import com.elreza.appfactory.utility.SessionManager;
import com.elreza.appfactory.utility.Util;
import com.wwt.wdt.dataservice.WDTContext;
import com.wwt.wdt.tempcommon.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceImpl implements WebService {
	/**
	 * Resolved from the WDTContext singleton when this object is built. Field initializers run top
	 * to bottom, so this must stay above res, which reads its resources straight away.
	 */
	Context mContext = WDTContext.getInstance();
	/**
	 * Source of the pid string that every request in this class is stamped with before it is
	 * serialized.
	 */
	private Resources res = mContext.getResources();
	/**
	 * Log tag shared by every "requestdata"/"responcedata" debug line below.
	 */
	private String Tag = "WebServiceImpl";

	/**
	 * Loads the app configuration either from the "configs" preference (isLoadFromCache true) or
	 * from the GETCONFIGS endpoint. Cached text goes through the same checks as a network reply.
	 * If the stored text is empty, it fails the JSON-object test and raises the server-error
	 * exception, so a cache load relies on an earlier network load having saved a good reply.
	 * There is no session retry here: any nonzero ret is turned into an exception.
	 */
	@Override
	public ConfigDto getConfiguration(Context context, RequestConfigDto requestConfigDto,
			boolean isLoadFromCache) throws ServiceException {
		// The pid is set on the request object before toJson so that it is part of the serialized
		// body; every operation below starts with this same step.
		requestConfigDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String jsonStr = gson.toJson(requestConfigDto);
		try {
			String json = null;
			if (isLoadFromCache) {
				// The cache key "configs" is written only further down, after a ret 0 reply, so
				// this read returns the last good configuration.
				json = Util.getStringFromShares(context, "configs", "");
			} else {
				json = Util.run(UrlConstants.GETCONFIGS, jsonStr);
			}

			Log.d(Tag, "requestdata:" + jsonStr);
			// A null from Util.run is reported with the same connection-failure message that Gson
			// mapping errors use.
			if (json == null) {
				throw new ServiceException("网络连接失败");
			}
			// isErrorReturn catches replies that are not a JSON object. Without it, such text
			// would reach new JSONObject below and surface with the data-error message instead.
			if (isErrorReturn(json)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + json);
			JSONObject obj = new JSONObject(json);
			// optInt yields 0 when "ret" is absent or not numeric, so a reply with no "ret" field
			// is treated as success.
			int ret = obj.optInt("ret");
			if (ret == 0) {
			} else {
				// The server's "txt" becomes the exception message; optString gives an empty
				// string when "txt" is absent.
				throw new ServiceException(obj.optString("txt"));
			}
			// Saved only after the ret check, so a failure reply never overwrites a good cached
			// configuration. On a cache load this rewrites the same text.
			Util.setStringToShares(context, "configs", json);
			return gson.fromJson(json, ConfigDto.class);
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Fetches the location record from GETCIYTLOCATION and maps the whole reply onto
	 * CityLocationDto. No ret code is inspected and no session retry is made, so a failure reply
	 * still comes back as a DTO for the caller to check. Nothing is cached.
	 */
	@Override
	public CityLocationDto getCityLocation(
			RequestCityLocationDto requestCityLocationDto) throws ServiceException {
		requestCityLocationDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String jsonStr = gson.toJson(requestCityLocationDto);
		try {
			String json = Util.run(UrlConstants.GETCIYTLOCATION, jsonStr);
			Log.d(Tag, "requestdata:" + jsonStr);
			if (json == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(json)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + json);
			return gson.fromJson(json, CityLocationDto.class);
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}

	}

	/**
	 * True when org.json cannot build a JSONObject from the text. A top-level JSON array, plain
	 * text and an empty string all count as error returns. The reply's ret code is not looked at;
	 * callers check it afterwards. The parse is done only to test the text, and its result is
	 * thrown away.
	 */
	private boolean isErrorReturn(String jsonData) {
		try {
			new JSONObject(jsonData);
			return false;
		} catch (JSONException e) {
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * Decides whether the server sent a fresh payload by comparing the reply's "timestamp" with
	 * the one the request carried. Example: stored "0", reply timestamp "1520" gives true and the
	 * body is used; a reply that echoes "0" gives false. A missing timestamp reads as an empty
	 * string, which differs from any non-empty stored value, so it counts as new. Unparseable text
	 * gives false. oldTimeStamp must not be null, because equals is called on it.
	 */
	private boolean isReturnEntity(String jsonData, String oldTimeStamp) {
		try {
			boolean isNewData = false;
			JSONObject obj = new JSONObject(jsonData);
			String newTimeStamp = obj.optString("timestamp");
			if (!oldTimeStamp.equals(newTimeStamp)) {
				isNewData = true;
			} else {
				isNewData = false;
			}
			return isNewData;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns the city list, going to the network when isLoadFromCache is false or when the
	 * "citysList" preference is empty, and otherwise returning the stored text. Example: first
	 * launch with isLoadFromCache true finds "", so it fetches from BASEURL; a later call with the
	 * same flag reads the saved list. Only replies whose ret is the string "0" are saved. There is
	 * no session retry.
	 */
	@Override
	public CityListDto getCitysList(RequestCityListDto requestCityListDto,
			Context context, boolean isLoadFromCache) throws ServiceException {
		requestCityListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String jsonStr = gson.toJson(requestCityListDto);
		try {
			String json = null;
			// The preference is read once for this emptiness test and again in the else branch.
			// Both reads must use the same key and default, or the two branches disagree.
			if (!isLoadFromCache
					|| "".equals(Util.getStringFromShares(context, "citysList",
							""))) {
				json = Util.run(UrlConstants.BASEURL, jsonStr);
			} else {
				json = Util.getStringFromShares(context, "citysList", "");
			}

			Log.d(Tag, "requestdata:" + jsonStr);
			if (json == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(json)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + json);

			CityListDto cityListDto = gson
					.fromJson(json, CityListDto.class);
			// The ret check guards the cache, so a failure reply is still returned to the caller
			// but never replaces the saved list.
			if (cityListDto != null && "0".equals(cityListDto.getRet())) {
				Util.setStringToShares(context, "citysList", json);
			}
			return cityListDto;

		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the main form; it begins with sessionTimeOutRetry false, so one session
	 * refresh is allowed.
	 */
	@Override
	public MainFormDto getMainForm(RequestMainFormDto requestMainFormDto,
			Context context) throws ServiceException {
		return getMainForm(requestMainFormDto, context, false);
	}

	/**
	 * Loads the main form with a timestamp handshake. The request carries the timestamp of the
	 * last saved form ("0" if none). A cache hit returns the saved form without any network call.
	 * Otherwise the reply is either an "unchanged" answer, a session expiry that triggers one
	 * retry, or a full form that is saved together with its new timestamp when ret is "0".
	 */
	private MainFormDto getMainForm(RequestMainFormDto requestMainFormDto,
			Context context, boolean sessionTimeOutRetry) throws ServiceException {
		requestMainFormDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		// This timestamp is also the value isReturnEntity compares against below, so the same
		// string is sent to the server and used to judge its answer.
		String timestamp = Util.getStringFromShares(context, "mainformTimestamp",
				"0");
		requestMainFormDto.setTimestamp(timestamp);
		String jsonStr = gson.toJson(requestMainFormDto);
		try {
			String json = null;
			// Cache path: if the "mainform" preference holds text, it is returned with
			// loadFromWebSuccess false and no network call. Only an empty cache falls through to
			// the request.
			if (requestMainFormDto.isLoadFromCatch()) {
				json = Util.getStringFromShares(context, "mainform", "");
				if (!json.equals("")) {
					MainFormDto mainformDto = gson.fromJson(json, MainFormDto.class);
					mainformDto.setLoadFromWebSuccess(false);
					return mainformDto;
				} else {
					json = Util.run(UrlConstants.GETMAINFORM, jsonStr);
				}
			} else {
				json = Util.run(UrlConstants.GETMAINFORM, jsonStr);
			}
			Log.d(Tag, "requestdata:" + jsonStr);
			if (json == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(json)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + json);
			MainFormDto mainformDto;
			// The server echoed the same timestamp, so a blank MainFormDto is returned whose
			// timestamp "-1" marks "no change". Neither preference is touched, and callers keep
			// what they already show.
			if (!isReturnEntity(json, timestamp)) {
				mainformDto = new MainFormDto();
				mainformDto.setTimestamp("-1");
			} else {
				mainformDto = gson.fromJson(json, MainFormDto.class);
				// Session expired. The recursive call re-reads the stored timestamp, stamps pid
				// and timestamp again and resends with the new session id, and its result replaces
				// this one. A second -2 throws, because the flag is then true.
				if (mainformDto != null && mainformDto.getRet().equals("-2")) {
					if (sessionTimeOutRetry) {
						throw new ServiceException("SessionId错误");
					} else {
						String seesionId = SessionManager.getSessionIdFromServer();
						if (TextUtils.isEmpty(seesionId)) {
							throw new ServiceException("SessionId错误");
						}
						requestMainFormDto.setSessionid(seesionId);
						mainformDto = getMainForm(requestMainFormDto, context, true);
					}
				} else if ("0".equals(mainformDto.getRet())) {
					Util.setStringToShares(context, "mainform", json);
					Util.setStringToShares(context, "mainformTimestamp",
							mainformDto.getTimestamp());
				}
			}
			return mainformDto;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the Pt detail lookup; it starts with the retry flag false.
	 */
	@Override
	public PtDetailsDto getPtDetail(RequestPtDetailsDto requestPtDetailDto)
			throws ServiceException {
		return getPtDetail(requestPtDetailDto, false);
	}

	/**
	 * Posts to GETPTDETAIL and maps the whole reply onto PtDetailsDto. Only a ret of "-2" is acted
	 * on. Every other code, including failures, is returned in the DTO for the caller to read.
	 */
	private PtDetailsDto getPtDetail(RequestPtDetailsDto requestPtDetailDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		requestPtDetailDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String jsonStr = gson.toJson(requestPtDetailDto);
		try {
			String json = null;
			json = Util.run(UrlConstants.GETPTDETAIL, jsonStr);
			Log.d(Tag, "requestdata:" + jsonStr);
			if (json == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(json)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + json);
			PtDetailsDto ptDetailDto = gson.fromJson(json, PtDetailsDto.class);
			// Session retry pattern shared by the DTO-based methods: the first -2 fetches a
			// session id from the server, throws if it is empty, writes it into the caller's
			// request object and repeats the call with the flag set. A second -2 throws instead of
			// looping.
			if (ptDetailDto != null && ptDetailDto.getRet().equals("-2")) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestPtDetailDto.setSessionid(seesionId);
					ptDetailDto = getPtDetail(requestPtDetailDto, true);
				}
			}
			return ptDetailDto;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the Pt goods detail lookup; it starts with the retry flag false.
	 */
	@Override
	public PtGoodsDetailsDto getPtGoodsDetail(
			RequestPtGoodsDetailDto requestPtGoodsDetailDto)
			throws ServiceException {
		return getPtGoodsDetail(requestPtGoodsDetailDto, false);
	}

	/**
	 * Posts to GETPTGOODSDETAIL and returns the mapped PtGoodsDetailsDto, refreshing the session
	 * once on "-2"; other ret values pass through to the caller.
	 */
	private PtGoodsDetailsDto getPtGoodsDetail(
			RequestPtGoodsDetailDto requestPtGoodsDetailDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		requestPtGoodsDetailDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String jsonStr = gson.toJson(requestPtGoodsDetailDto);
		try {
			String json = null;
			json = Util.run(UrlConstants.GETPTGOODSDETAIL, jsonStr);
			Log.d(Tag, "requestdata:" + jsonStr);
			if (json == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(json)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + json);
			PtGoodsDetailsDto ptGoodsDetailDto = gson.fromJson(json,
					PtGoodsDetailsDto.class);
			if (ptGoodsDetailDto != null
					&& ptGoodsDetailDto.getRet().equals("-2")) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestPtGoodsDetailDto.setSessionid(seesionId);
					ptGoodsDetailDto = getPtGoodsDetail(requestPtGoodsDetailDto,
							true);
				}
			}
			return ptGoodsDetailDto;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the branch list; it starts with the retry flag false so one session refresh
	 * is allowed.
	 */
	@Override
	public SubBranchDto getSubBranch(RequestSubBranchDto requestSubBranchDto,
			Context context) throws ServiceException {
		return getSubBranch(requestSubBranchDto, context, false);
	}

	/**
	 * Loads the branch list with the same timestamp handshake as the main form, using the
	 * preferences "subbranch" and "subbranchTimestamp". Unlike the main form, a cache hit returns
	 * the DTO without touching loadFromWebSuccess, and an "unchanged" answer is marked
	 * loadFromWebSuccess true with timestamp "-1". Any parsed reply other than "-2" is also
	 * flagged true, but only a ret "0" reply is saved.
	 */
	private SubBranchDto getSubBranch(RequestSubBranchDto requestSubBranchDto,
			Context context, boolean sessionTimeOutRetry) throws ServiceException {
		requestSubBranchDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String timestamp = Util.getStringFromShares(context, "subbranchTimestamp",
				"0");
		requestSubBranchDto.setTimestamp(timestamp);
		String jsonStr = gson.toJson(requestSubBranchDto);
		try {
			String json = null;
			if (requestSubBranchDto.isLoadFromCache()) {
				json = Util.getStringFromShares(context, "subbranch", "");
				if (!json.equals("")) {
					SubBranchDto subBranchDto = gson.fromJson(json,
							SubBranchDto.class);
					return subBranchDto;
				} else {
					json = Util.run(UrlConstants.GETSUBBRANCH, jsonStr);
				}
			} else {
				json = Util.run(UrlConstants.GETSUBBRANCH, jsonStr);
			}
			Log.d(Tag, "requestdata:" + jsonStr);
			if (json == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(json)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + json);
			// Example: stored timestamp "0" and the reply echoes "0", so a blank DTO with
			// timestamp "-1" is returned and nothing is saved.
			if (!isReturnEntity(json, timestamp)) {
				SubBranchDto subbranchDto = new SubBranchDto();
				subbranchDto.setLoadFromWebSuccess(true);
				subbranchDto.setTimestamp("-1");
				return subbranchDto;
			} else {
				SubBranchDto subbranchDto = gson.fromJson(json, SubBranchDto.class);
				if (subbranchDto != null && subbranchDto.getRet().equals("-2")) {
					if (sessionTimeOutRetry) {
						throw new ServiceException("SessionId错误");
					} else {
						String seesionId = SessionManager.getSessionIdFromServer();
						if (TextUtils.isEmpty(seesionId)) {
							throw new ServiceException("SessionId错误");
						}
						requestSubBranchDto.setSessionid(seesionId);
						subbranchDto = getSubBranch(requestSubBranchDto, context, true);
					}
				} else {
					// The flag is set before the ret test, so a failure reply is still reported as
					// loaded from the web; the cache write below is what the ret "0" test
					// protects.
					subbranchDto.setLoadFromWebSuccess(true);
					if ("0".equals(subbranchDto.getRet())) {
						Util.setStringToShares(context, "subbranch", json);
						Util.setStringToShares(context, "subbranchTimestamp",
								subbranchDto.getTimestamp());
					}
				}
				return subbranchDto;
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the appointment data; it starts with the retry flag false.
	 */
	@Override
	public AppointMentDto getAppointment(
			RequestAppointmentDto requestAppointmentDto, Context context)
			throws ServiceException {
		return getAppointment(requestAppointmentDto, context, false);
	}

	/**
	 * Posts to GETAPPOINTMENT and maps the reply onto AppointMentDto. Only "-2" triggers the
	 * single session refresh, and other codes are returned to the caller inside the DTO.
	 */
	private AppointMentDto getAppointment(
			RequestAppointmentDto requestAppointmentDto, Context context,
			boolean sessionTimeOutRetry) throws ServiceException {
		requestAppointmentDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String jsonStr = gson.toJson(requestAppointmentDto);
		try {
			String json = null;
			json = Util.run(UrlConstants.GETAPPOINTMENT, jsonStr);
			Log.d(Tag, "requestdata:" + jsonStr);
			if (json == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(json)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + json);
			AppointMentDto appointmentDto = gson.fromJson(json,
					AppointMentDto.class);
			if (appointmentDto != null && appointmentDto.getRet().equals("-2")) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestAppointmentDto.setSessionid(seesionId);
					appointmentDto = getAppointment(requestAppointmentDto, context,
							true);
				}
			}
			return appointmentDto;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the takeout data; it starts with the retry flag false.
	 */
	@Override
	public TakeoutDto getTakeout(RequestTakeoutDto requestTakeoutDto,
			Context context) throws ServiceException {
		return getTakeout(requestTakeoutDto, context, false);
	}

	/**
	 * Posts to GETTAKEOUT and returns the mapped TakeoutDto, refreshing the session once when ret
	 * is "-2"; other codes stay in the DTO for the caller.
	 */
	private TakeoutDto getTakeout(RequestTakeoutDto requestTakeoutDto,
			Context context, boolean sessionTimeOutRetry) throws ServiceException {
		requestTakeoutDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String jsonStr = gson.toJson(requestTakeoutDto);
		try {
			String json = null;
			json = Util.run(UrlConstants.GETTAKEOUT, jsonStr);
			Log.d(Tag, "requestdata:" + jsonStr);
			if (json == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(json)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + json);
			TakeoutDto takeoutDto = gson.fromJson(json, TakeoutDto.class);
			if (takeoutDto != null && takeoutDto.getRet().equals("-2")) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestTakeoutDto.setSessionid(seesionId);
					takeoutDto = getTakeout(requestTakeoutDto, context, true);
				}
			}
			return takeoutDto;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the merchant data; it starts with the retry flag false.
	 */
	@Override
	public MerchantDto getMerchant(RequestMerchantDto requestMerchantDto,
			Context context) throws ServiceException {
		return getMerchant(requestMerchantDto, context, false);
	}

	/**
	 * Posts to GETMERCHANT and returns the mapped MerchantDto, with one session refresh on "-2";
	 * no caching.
	 */
	private MerchantDto getMerchant(RequestMerchantDto requestMerchantDto,
			Context context, boolean sessionTimeOutRetry) throws ServiceException {
		requestMerchantDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String jsonStr = gson.toJson(requestMerchantDto);
		try {
			String json = null;
			json = Util.run(UrlConstants.GETMERCHANT, jsonStr);
			Log.d(Tag, "requestdata:" + jsonStr);
			if (json == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(json)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + json);
			MerchantDto merchantDto = gson.fromJson(json, MerchantDto.class);
			if (merchantDto != null && merchantDto.getRet().equals("-2")) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestMerchantDto.setSessionid(seesionId);
					merchantDto = getMerchant(requestMerchantDto, context, true);
				}
			}
			return merchantDto;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the member service data; it starts with the retry flag false.
	 */
	@Override
	public MemberServiceDto getMemberService(
			RequestMemberServiceDto requestMemberServiceDto, Context context)
			throws ServiceException {
		return getMemberService(requestMemberServiceDto, context, false);
	}

	/**
	 * Posts to GETMEMBERSERVICE and maps the reply onto MemberServiceDto, retrying once with a
	 * fresh session id on "-2".
	 */
	private MemberServiceDto getMemberService(
			RequestMemberServiceDto requestMemberServiceDto, Context context,
			boolean sessionTimeOutRetry) throws ServiceException {
		requestMemberServiceDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String jsonStr = gson.toJson(requestMemberServiceDto);
		try {
			String json = null;
			json = Util.run(UrlConstants.GETMEMBERSERVICE, jsonStr);
			Log.d(Tag, "requestdata:" + jsonStr);
			if (json == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(json)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + json);
			MemberServiceDto memberServiceDto = gson.fromJson(json,
					MemberServiceDto.class);
			if (memberServiceDto != null && memberServiceDto.getRet().equals("-2")) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestMemberServiceDto.setSessionid(seesionId);
					memberServiceDto = getMemberService(requestMemberServiceDto,
							context, true);
				}
			}
			return memberServiceDto;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the merchant join request; it starts with the retry flag false.
	 */
	@Override
	public MerchantJoinDto getMerchantJoin(
			RequestMerchantJoinDto requestMerchantJoinDto, Context context)
			throws ServiceException {
		return getMerchantJoin(requestMerchantJoinDto, context, false);
	}

	/**
	 * Sends the serialized join request to the GETMEMBERSERVICE endpoint constant and maps the
	 * reply onto MerchantJoinDto, retrying once on "-2".
	 */
	private MerchantJoinDto getMerchantJoin(
			RequestMerchantJoinDto requestMerchantJoinDto, Context context,
			boolean sessionTimeOutRetry) throws ServiceException {
		requestMerchantJoinDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String jsonStr = gson.toJson(requestMerchantJoinDto);
		try {
			String json = null;
			json = Util.run(UrlConstants.GETMEMBERSERVICE, jsonStr);
			Log.d(Tag, "requestdata:" + jsonStr);
			if (json == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(json)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + json);
			MerchantJoinDto merchantJoinDto = gson.fromJson(json,
					MerchantJoinDto.class);
			if (merchantJoinDto != null
					&& merchantJoinDto.getRet().equals("-2")) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestMerchantJoinDto.setSessionid(seesionId);
					merchantJoinDto = getMerchantJoin(requestMerchantJoinDto,
							context, true);
				}
			}
			return merchantJoinDto;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the about data; it starts with the retry flag false.
	 */
	@Override
	public AboutDto getAbout(RequestAboutDto requestAboutDto, Context context)
			throws ServiceException {
		return getAbout(requestAboutDto, context, false);
	}

	/**
	 * Posts to GETABOUT and returns the mapped AboutDto, with the usual single session refresh on
	 * "-2".
	 */
	private AboutDto getAbout(RequestAboutDto requestAboutDto, Context context,
			boolean sessionTimeOutRetry) throws ServiceException {
		requestAboutDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String jsonStr = gson.toJson(requestAboutDto);
		try {
			String json = null;
			json = Util.run(UrlConstants.GETABOUT, jsonStr);
			Log.d(Tag, "requestdata:" + jsonStr);
			if (json == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(json)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + json);
			AboutDto aboutDto = gson.fromJson(json, AboutDto.class);
			if (aboutDto != null && aboutDto.getRet().equals("-2")) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestAboutDto.setSessionid(seesionId);
					aboutDto = getAbout(requestAboutDto, context, true);
				}
			}
			return aboutDto;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the goods list; it starts with the retry flag false.
	 */
	@Override
	public GoodsListDto getGoodsList(RequestGoodsListDto requestGoodsListDto,
			Context context) throws ServiceException {
		return getGoodsList(requestGoodsListDto, context, false);
	}

	/**
	 * Loads a goods list page, optionally from the "goods" preference. A cache hit returns at once
	 * with loadFromWebSuccess false. A network reply is saved only when it is page "1" with ret
	 * "0", so the cache only ever holds the first page. Network replies other than "-2" are
	 * flagged loadFromWebSuccess true.
	 */
	private GoodsListDto getGoodsList(RequestGoodsListDto requestGoodsListDto,
			Context context, boolean sessionTimeOutRetry) throws ServiceException {
		requestGoodsListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String jsonStr = gson.toJson(requestGoodsListDto);
		try {
			String json = null;
			if (requestGoodsListDto.isLoadFromCache()) {
				json = Util.getStringFromShares(context, "goods", "");
				if (!json.equals("")) {
					GoodsListDto goodsListDto = gson.fromJson(json,
							GoodsListDto.class);
					goodsListDto.setLoadFromWebSuccess(false);
					return goodsListDto;
				} else {
					json = Util.run(UrlConstants.GETGOODSLIST, jsonStr);
				}
			} else {
				json = Util.run(UrlConstants.GETGOODSLIST, jsonStr);
			}
			Log.d(Tag, "requestdata:" + jsonStr);
			if (json == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(json)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + json);
			GoodsListDto goodsListDto = gson.fromJson(json, GoodsListDto.class);
			// Example: p "1" with ret "0" is saved, while p "2" is not, even on success. The save
			// happens before the session check, so a reply that is later retried was never saved
			// here.
			if (requestGoodsListDto.getP() != null && requestGoodsListDto.getP().equals("1")
					&& goodsListDto != null && "0".equals(goodsListDto.getRet())) {
				Util.setStringToShares(context, "goods", json);
			}
			// On "-2" the retried call's result replaces this one, and that call sets its own
			// flag.
			if (goodsListDto != null && goodsListDto.getRet().equals("-2")) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestGoodsListDto.setSessionid(seesionId);
					goodsListDto = getGoodsList(requestGoodsListDto, context, true);
				}
			} else {
				goodsListDto.setLoadFromWebSuccess(true);
			}
			return goodsListDto;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for branch details; it starts with the retry flag false.
	 */
	@Override
	public SubbranchDetailsDto getSubBranchDetails(
			RequestSubbranchDetailsDto requestSubbranchDetailsDto)
			throws ServiceException {
		return getSubBranchDetails(requestSubbranchDetailsDto, false);
	}

	/**
	 * Posts to GETSUBBRANCHDETAILS and returns the mapped SubbranchDetailsDto, with one session
	 * refresh on "-2".
	 */
	private SubbranchDetailsDto getSubBranchDetails(
			RequestSubbranchDetailsDto requestSubbranchDetailsDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		requestSubbranchDetailsDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String jsonStr = gson.toJson(requestSubbranchDetailsDto);
		try {
			String json = null;
			json = Util.run(UrlConstants.GETSUBBRANCHDETAILS, jsonStr);
			Log.d(Tag, "requestdata:" + jsonStr);
			if (json == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(json)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + json);
			SubbranchDetailsDto subbranchDetailsDto = gson.fromJson(json,
					SubbranchDetailsDto.class);
			if (subbranchDetailsDto != null
					&& subbranchDetailsDto.getRet().equals("-2")) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestSubbranchDetailsDto.setSessionid(seesionId);
					subbranchDetailsDto = getSubBranchDetails(
							requestSubbranchDetailsDto, true);
				}
			}
			return subbranchDetailsDto;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for paging through goods without the cache; it starts with the retry flag false.
	 */
	@Override
	public GoodsListDto getGoodsListByPage(
			RequestGoodsListDto requestGoodsListDto, Context context)
			throws ServiceException {
		return getGoodsListByPage(requestGoodsListDto, context, false);
	}

	/**
	 * Same endpoint as getGoodsList, but always goes to the network and never reads or writes the
	 * "goods" preference, and it leaves loadFromWebSuccess as Gson produced it.
	 */
	private GoodsListDto getGoodsListByPage(
			RequestGoodsListDto requestGoodsListDto, Context context,
			boolean sessionTimeOutRetry) throws ServiceException {
		requestGoodsListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String jsonStr = gson.toJson(requestGoodsListDto);
		try {
			String json = null;
			json = Util.run(UrlConstants.GETGOODSLIST, jsonStr);
			Log.d(Tag, "requestdata:" + jsonStr);
			if (json == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(json)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + json);
			GoodsListDto goodsListDto = gson.fromJson(json, GoodsListDto.class);
			if (goodsListDto != null && goodsListDto.getRet().equals("-2")) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestGoodsListDto.setSessionid(seesionId);
					goodsListDto = getGoodsListByPage(requestGoodsListDto, context,
							true);
				}
			}
			return goodsListDto;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for registering the push device; it starts with the retry flag false.
	 */
	@Override
	public PushDto push(RequestPushDto requestPushDto)
			throws ServiceException {
		return push(requestPushDto, false);
	}

	/**
	 * 设置推送设备
	 */
	private PushDto push(RequestPushDto requestPushDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Posts to PUSH and maps the reply onto PushDto. On "-2" the new id goes through
		// setSessionId, spelled differently from the other request types, and the call repeats
		// once.
		requestPushDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestPushDtoJson = gson.toJson(requestPushDto);
		try {
			String returnPushDtoJson = Util.run(UrlConstants.PUSH,
					requestPushDtoJson);
			Log.d(Tag, "requestdata:" + requestPushDtoJson);
			if (returnPushDtoJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnPushDtoJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnPushDtoJson);
			PushDto pushDto = gson.fromJson(returnPushDtoJson,
					PushDto.class);
			if (pushDto != null && pushDto.getRet().equals("-2")) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestPushDto.setSessionId(seesionId);
						pushDto = push(requestPushDto, true);
					}
				}
			}
			return pushDto;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the picture upload; it starts with the retry flag false.
	 */
	@Override
	public String uploadPic(UploadPicDto uploadPicDto) throws ServiceException {
		return uploadPic(uploadPicDto, false);
	}

	/**
	 * 上传头像
	 */
	private String uploadPic(UploadPicDto uploadPicDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Returns "0" on success and otherwise the server's "txt". The reply is not passed through
		// isErrorReturn, so non-JSON text raises JSONException and is reported as a connection
		// failure. On "-2" the retried call's string is returned as is.
		uploadPicDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String uploadPicDtoJson = gson.toJson(uploadPicDto);
		try {
			String returnJson = Util.run(UrlConstants.UPLOADIMAGE,
					uploadPicDtoJson);
			Log.d(Tag, "requestdata:" + uploadPicDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");

			if (ret == 0) {
				return "0";
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						uploadPicDto.setSessionid(seesionId);
						returnJson = uploadPic(uploadPicDto, true);
					}
				}
				return returnJson;
			} else {
				return obj.optString("txt");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the password change; it starts with the retry flag false.
	 */
	@Override
	public String changePWD(RequestChangePWDDto requestChangePWDDto)
			throws ServiceException {
		return changePWD(requestChangePWDDto, false);
	}

	/**
	 * 修改密码
	 * 
	 * @throws ServiceException
	 */
	private String changePWD(RequestChangePWDDto requestChangePWDDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Posts to CHANGEPWD. It returns "0" on success, the server's "txt" for any other code
		// except "-2", and the retried call's result after one session refresh. Callers must
		// compare the result with "0" rather than expect an exception for a rejected change.
		requestChangePWDDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestChangePWDDtoJson = gson.toJson(requestChangePWDDto);
		try {
			String returnJson = Util.run(UrlConstants.CHANGEPWD,
					requestChangePWDDtoJson);
			// the request carries passwords, so its body is not logged
			Log.d(Tag, "requestdata: ***");
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return "0";
			} else if (ret == -2) {

				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestChangePWDDto.setSessionid(seesionId);
						returnJson = changePWD(requestChangePWDDto, true);
					}
				}
				return returnJson;
			} else {
				return obj.optString("txt");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the profile update; it starts with the retry flag false.
	 */
	@Override
	public String changeUserInfo(RequestChangeUserInfoDto requestChangeUserInfo)
			throws ServiceException {
		return changeUserInfo(requestChangeUserInfo, false);
	}

	/**
	 * 修改用户个人信息
	 */
	private String changeUserInfo(
			RequestChangeUserInfoDto requestChangeUserInfo,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Same string contract as changePWD: "0" means success, any other returned text is the
		// server's message, and "-2" triggers one retry with a fresh session id. Non-JSON replies
		// become a connection-failure exception.
		requestChangeUserInfo.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestChangeUserInfoJson = gson.toJson(requestChangeUserInfo);
		try {
			String returnJson = Util.run(UrlConstants.CHANGEUSERINFO,
					requestChangeUserInfoJson);
			Log.d(Tag, "requestdata:" + requestChangeUserInfoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return "0";
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestChangeUserInfo.setSessionid(seesionId);
						returnJson = changeUserInfo(requestChangeUserInfo, true);
					}
				}
				return returnJson;
			} else {
				return obj.optString("txt");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Plain login with no session retry. Any nonzero ret throws the server's "txt", otherwise the
	 * reply is mapped onto LoginDto. Non-JSON replies fail in new JSONObject and are reported as a
	 * connection failure.
	 */
	@Override
	public LoginDto login(RequestLoginDto requestLoginDto)
			throws ServiceException {
		requestLoginDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestLoginDtojson = gson.toJson(requestLoginDto);
		try {
			String returnLoginDtoJson = Util.run(UrlConstants.LOGIN,
					requestLoginDtojson);
			Log.d(Tag, "requestdata:" + requestLoginDtojson);
			if (returnLoginDtoJson == null) {
				throw new ServiceException("网络连接失败");
			}
			Log.d(Tag, "responcedata:" + returnLoginDtoJson);

			JSONObject obj = new JSONObject(returnLoginDtoJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
			} else {
				throw new ServiceException(obj.optString("txt"));
			}
			return gson.fromJson(returnLoginDtoJson, LoginDto.class);
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the normal user login; it starts with the retry flag false.
	 */
	@Override
	public UserLoginDto userLogin(RequestUserLoginDto requesUserLoginDto)
			throws ServiceException {
		return userLogin(requesUserLoginDto, false);
	}

	/**
	 * 普通登陆
	 */
	private UserLoginDto userLogin(RequestUserLoginDto requesUserLoginDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Unlike the string-returning calls, a failure here throws: ret 0 maps to UserLoginDto,
		// "-2" retries once and returns that result directly, and any other code throws the
		// server's "txt".
		requesUserLoginDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requesUserLoginDtoJson = gson.toJson(requesUserLoginDto);
		try {
			String returnUserLoginDtoJson = Util.run(UrlConstants.USERLOGIN,
					requesUserLoginDtoJson);
			// the request carries the password, so its body is not logged
			Log.d(Tag, "requestdata: ***");
			if (returnUserLoginDtoJson == null) {
				throw new ServiceException("网络连接失败");
			}
			Log.d(Tag, "responcedata:" + returnUserLoginDtoJson);

			JSONObject obj = new JSONObject(returnUserLoginDtoJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnUserLoginDtoJson, UserLoginDto.class);
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requesUserLoginDto.setSessionid(seesionId);
						return userLogin(requesUserLoginDto, true);
					}
				}
			} else {
				throw new ServiceException(obj.optString("txt"));
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for registration; it starts with the retry flag false.
	 */
	@Override
	public String userRegister(RequestUserRegisterDto requestUserRegisterDto)
			throws ServiceException {
		return userRegister(requestUserRegisterDto, false);
	}

	/**
	 * 用户注册
	 */
	private String userRegister(RequestUserRegisterDto requestUserRegisterDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Posts to USERREGISTER and returns "0", the server's "txt", or the retried result after
		// one session refresh. Failure codes come back as text rather than as an exception.
		requestUserRegisterDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestUserRegisterDtoJson = gson
				.toJson(requestUserRegisterDto);
		try {
			String returnJson = Util.run(UrlConstants.USERREGISTER,
					requestUserRegisterDtoJson);
			// the request carries the password, so its body is not logged
			Log.d(Tag, "requestdata: ***");
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return "0";
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestUserRegisterDto.setSessionid(seesionId);
						returnJson = userRegister(requestUserRegisterDto, true);
					}
				}
				return returnJson;
			} else {
				return obj.optString("txt");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for logout; it starts with the retry flag false.
	 */
	@Override
	public String userLogout(RequestUserLogoutDto requestLogoutDto)
			throws ServiceException {
		return userLogout(requestLogoutDto, false);
	}

	/**
	 * 退出登陆
	 */
	private String userLogout(RequestUserLogoutDto requestLogoutDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Posts to USERLOGINOUT with the same "0"/"txt" string contract as registration, including
		// the single retry on "-2".
		requestLogoutDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestUserLogoutOutJson = gson.toJson(requestLogoutDto);
		try {
			String returnJson = Util.run(UrlConstants.USERLOGINOUT,
					requestUserLogoutOutJson);
			Log.d(Tag, "requestdata:" + requestUserLogoutOutJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return "0";
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestLogoutDto.setSessionid(seesionId);
						returnJson = userLogout(requestLogoutDto, true);
					}
				}
				return returnJson;
			} else {
				return obj.optString("txt");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("网络连接失败");
		}

	}

	/**
	 * Entry point for the user grade lookup; it starts with the retry flag false.
	 */
	@Override
	public UserGradeDto getUserGrade(RequestUserGradeDto requestUserGradeDto)
			throws ServiceException {
		return getUserGrade(requestUserGradeDto, false);
	}

	/**
	 * Maps ret 0 to UserGradeDto and retries once on -2. Both -1 and any other code throw the
	 * server's "txt". A JSONException gets its own short data-error message, unlike the other
	 * methods.
	 */
	private UserGradeDto getUserGrade(RequestUserGradeDto requestUserGradeDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		requestUserGradeDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestUserGradeDtoJson = gson.toJson(requestUserGradeDto);
		try {

			String returnJson = Util.run(UrlConstants.USERGRADE,
					requestUserGradeDtoJson);
			Log.d(Tag, "requestdata:" + requestUserGradeDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnJson, UserGradeDto.class);
			} else if (ret == -1) {
				throw new ServiceException(obj.optString("txt"));
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestUserGradeDto.setSessionid(seesionId);
						return getUserGrade(requestUserGradeDto, true);
					}
				}
			} else {
				throw new ServiceException(obj.optString("txt"));
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ServiceException("数据异常");
		}
	}

	/**
	 * Entry point for the vote list; it starts with the retry flag false.
	 */
	@Override
	public VoteListDto getVoteList(RequestVoteListDto requestVoteListDto)
			throws ServiceException {
		return getVoteList(requestVoteListDto, false);
	}

	/** 会话超时下获取投票列表 */
	private VoteListDto getVoteList(RequestVoteListDto requestVoteListDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Posts to VOTELIST and returns the mapped VoteListDto, refreshing the session once when
		// its ret string is "-2"; other codes stay in the DTO.
		requestVoteListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestVoteListDtoJson = gson.toJson(requestVoteListDto);
		try {
			String returnJson = Util.run(UrlConstants.VOTELIST,
					requestVoteListDtoJson);
			Log.d(Tag, "requestdata:" + requestVoteListDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			VoteListDto voteListDto = gson.fromJson(returnJson,
					VoteListDto.class);
			if (voteListDto != null && voteListDto.getRet().equals("-2")) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestVoteListDto.setSessionid(seesionId);
					voteListDto = getVoteList(requestVoteListDto, true);
				}
			}
			return voteListDto;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the user's own votes; it starts with the retry flag false.
	 */
	@Override
	public MyVotesDto getMyVotes(RequestMyVotesDto requestMyVotesDto)
			throws ServiceException {
		return getMyVotes(requestMyVotesDto, false);
	}

	private MyVotesDto getMyVotes(RequestMyVotesDto requestMyVotesDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Reads ret from a JSONObject rather than from the DTO: 0 maps to MyVotesDto, -2 retries
		// once and returns that result, and other codes throw the server's "txt". There is no
		// isErrorReturn step, so non-JSON text is reported as a connection failure.
		requestMyVotesDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestMyVotesDtoJson = gson.toJson(requestMyVotesDto);
		try {

			String returnJson = Util.run(UrlConstants.MYVOTES,
					requestMyVotesDtoJson);
			Log.d(Tag, "requestdata:" + requestMyVotesDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnJson, MyVotesDto.class);
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestMyVotesDto.setSessionid(seesionId);
						return getMyVotes(requestMyVotesDto, true);
					}
				}
			} else {
				throw new ServiceException(obj.optString("txt"));
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for vote details; it starts with the retry flag false.
	 */
	@Override
	public VoteDetailsDto getVoteDetails(
			RequestVoteDetailsDto requestVoteDetailsDto)
			throws ServiceException {
		return getVoteDetails(requestVoteDetailsDto, false);
	}

	private VoteDetailsDto getVoteDetails(
			RequestVoteDetailsDto requestVoteDetailsDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Posts to VOTEDETAILS and returns the mapped VoteDetailsDto, with one session refresh on
		// "-2".
		requestVoteDetailsDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestVoteDetailsDtoJson = gson.toJson(requestVoteDetailsDto);
		try {
			String returnJson = null;
			Log.d(Tag, "requestdata:" + requestVoteDetailsDtoJson);
			returnJson = Util.run(UrlConstants.VOTEDETAILS,
					requestVoteDetailsDtoJson);
			Log.d(Tag, "requestdata:" + requestVoteDetailsDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			VoteDetailsDto voteDetailsDto = gson.fromJson(returnJson,
					VoteDetailsDto.class);
			if (voteDetailsDto != null && voteDetailsDto.getRet().equals("-2")) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					}
					requestVoteDetailsDto.setSessionid(seesionId);
					voteDetailsDto = getVoteDetails(requestVoteDetailsDto, true);
				}
			}
			return voteDetailsDto;
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Reports an app install and returns nothing. Success is silent, any nonzero ret throws the
	 * server's "txt", and there is no session retry.
	 */
	@Override
	public void appInstall(RequestAppInstallDto requestAppInstallDto)
			throws ServiceException {
		requestAppInstallDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestAppInstallDtoJson = gson.toJson(requestAppInstallDto);
		try {

			String returnAppInstallDtoJson = Util.run(UrlConstants.APPINSTALL,
					requestAppInstallDtoJson);
			Log.d(Tag, "requestdata:" + requestAppInstallDtoJson);
			if (returnAppInstallDtoJson == null) {
				throw new ServiceException("网络连接失败");
			}
			Log.d(Tag, "responcedata:" + returnAppInstallDtoJson);

			JSONObject obj = new JSONObject(returnAppInstallDtoJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
			} else {
				throw new ServiceException(obj.optString("txt"));
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for casting a vote; it starts with the retry flag false.
	 */
	@Override
	public String vote(RequestVoteDto requestVoteDto) throws ServiceException {
		return vote(requestVoteDto, false);
	}

	/** 投票 */
	private String vote(RequestVoteDto requestVoteDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Returns a code string rather than throwing for server refusals. Example: ret 0 gives
		// "0", ret -1 gives "-1", ret 3 gives "-2". A real -2 never reaches the caller as "-2",
		// because it triggers the session retry; a "-2" result therefore means some other code.
		requestVoteDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestVoteDtoJson = gson.toJson(requestVoteDto);
		try {
			String returnJson = Util.run(UrlConstants.VOTE, requestVoteDtoJson);
			Log.d(Tag, "requestdata:" + requestVoteDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return "0";
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestVoteDto.setSessionid(seesionId);
						return vote(requestVoteDto, true);
					}
				}
			} else if (ret == -1) {
				return "-1";
			} else {
				return "-2";
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the delivery address list; it starts with the retry flag false.
	 */
	@Override
	public UserAddressListDto getUserAddressList(
			RequestUserAddressListDto requestUserAddressListDto)
			throws ServiceException {
		return getUserAddressList(requestUserAddressListDto, false);
	}

	/**
	 * 
	 * @param requestUserAddressListDto
	 *            请求参数
	 * @param sessionTimeOutRetry
	 *            是否已经重试过，如果是，不再重试。
	 * @return 收货地址列表
	 * @throws ServiceException
	 */
	private UserAddressListDto getUserAddressList(
			RequestUserAddressListDto requestUserAddressListDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Maps ret 0 to UserAddressListDto, retries once on -2, and throws the server's "txt" for
		// any other code. A JSONException is rethrown with the parser's own message.
		requestUserAddressListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestUserAddressListDtoJson = gson
				.toJson(requestUserAddressListDto);
		try {

			String returnJson = Util.run(UrlConstants.GETUSERADDRESSLIST,
					requestUserAddressListDtoJson);
			Log.d(Tag, "requestdata:" + requestUserAddressListDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnJson, UserAddressListDto.class);
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestUserAddressListDto.setSessionid(seesionId);
						return getUserAddressList(requestUserAddressListDto,
								true);
					}
				}
			} else {
				throw new ServiceException(obj.optString("txt"));
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ServiceException(e.getMessage());
		}
	}

	/**
	 * Entry point for deleting an address; it starts with the retry flag false.
	 */
	@Override
	public Boolean deleteUserAddressItem(
			RequestDeleteUserAddressDto requestDeleteUserAddressDto)
			throws ServiceException {
		return deleteUserAddressItem(requestDeleteUserAddressDto, false);
	}

	/**
	 * 删除收货地址
	 * 
	 * @throws ServiceException
	 */
	private Boolean deleteUserAddressItem(
			RequestDeleteUserAddressDto requestDeleteUserAddressDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Returns true only for ret 0. Every failure throws, so callers never see false: other
		// codes carry the server's "txt", and -2 retries once.
		requestDeleteUserAddressDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestDeleteUserAddressDtoJson = gson
				.toJson(requestDeleteUserAddressDto);
		try {
			String returnJson = Util.run(UrlConstants.DELETEUSERADDRESS,
					requestDeleteUserAddressDtoJson);
			Log.d(Tag, "requestdata:" + requestDeleteUserAddressDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return true;
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestDeleteUserAddressDto.setSessionid(seesionId);
						return deleteUserAddressItem(
								requestDeleteUserAddressDto, true);
					}
				}
			} else {
				throw new ServiceException(obj.optString("txt"));
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for saving an address; it starts with the retry flag false.
	 */
	@Override
	public String addUserAddressItem(
			RequestSaveUserAddressDto requestSaveUserAddressDto)
			throws ServiceException {
		return addUserAddressItem(requestSaveUserAddressDto, false);
	}

	/**
	 * 保存收货地址
	 * 
	 * @throws ServiceException
	 */
	private String addUserAddressItem(
			RequestSaveUserAddressDto requestSaveUserAddressDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// On success it returns the reply's "addressid"; optString gives an empty string if the
		// server omits it. Other codes throw the server's "txt" after the single -2 retry.
		requestSaveUserAddressDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestSaveUserAddressDtoJson = gson
				.toJson(requestSaveUserAddressDto);
		try {
			String returnJson = Util.run(UrlConstants.SAVEUSERADDRESS,
					requestSaveUserAddressDtoJson);
			Log.d(Tag, "requestdata:" + requestSaveUserAddressDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return obj.optString("addressid");
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestSaveUserAddressDto.setSessionid(seesionId);
						return addUserAddressItem(requestSaveUserAddressDto,
								true);
					}
				}
			} else {
				throw new ServiceException(obj.optString("txt"));
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("网络连接失败");
		}
	}

	/**
	 * Entry point for the user's order list; it starts with the retry flag false.
	 */
	@Override
	public MyOrdersListDto getMyOrdersList(
			RequestMyOrdersListDto requestMyOrdersListDto, Context context)
			throws ServiceException {
		return getMyOrdersList(requestMyOrdersListDto, context, false);
	}

	private MyOrdersListDto getMyOrdersList(
			RequestMyOrdersListDto requestMyOrdersListDto, Context context,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Posts to MYORDERS. It maps ret 0 to MyOrdersListDto, throws the server's "txt" for -1,
		// retries once on -2, and throws the data-error message for any other code. JSONException
		// text is passed through as the message.
		requestMyOrdersListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestOrdersListDtoJson = gson.toJson(requestMyOrdersListDto);
		try {
			String returnJson = Util.run(UrlConstants.MYORDERS,
					requestOrdersListDtoJson);
			Log.d(Tag, "requestdata:" + requestOrdersListDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnJson, MyOrdersListDto.class);
			} else if (ret == -1) {
				throw new ServiceException(obj.optString("txt"));
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestMyOrdersListDto.setSessionid(seesionId);
						return getMyOrdersList(requestMyOrdersListDto, context,
								true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	/**
	 * Entry point for later pages of the order list; it starts with the retry flag false.
	 */
	@Override
	public MyOrdersListDto getMyOrdersListByPage(
			RequestMyOrdersListDto requestMyOrdersListDto, Context context)
			throws ServiceException {
		return getMyOrdersListByPage(requestMyOrdersListDto, context, false);
	}

	private MyOrdersListDto getMyOrdersListByPage(
			RequestMyOrdersListDto requestMyOrdersListDto, Context context,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Same endpoint and outcome per ret code as getMyOrdersList; only the order of the -1 and
		// -2 tests differs, which does not change the result.
		requestMyOrdersListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestMyOrdersListDotJson = gson.toJson(requestMyOrdersListDto);
		try {
			String json = null;
			json = Util.run(UrlConstants.MYORDERS, requestMyOrdersListDotJson);
			Log.d(Tag, "requestdata:" + requestMyOrdersListDotJson);
			if (json == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(json)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + json);
			JSONObject obj = new JSONObject(json);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(json, MyOrdersListDto.class);
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestMyOrdersListDto.setSessionid(seesionId);
						return getMyOrdersListByPage(requestMyOrdersListDto,
								context, true);
					}
				}
			} else if (ret == -1) {
				throw new ServiceException(obj.optString("txt"));
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	/**
	 * Entry point for submitting an order; it starts with the retry flag false.
	 */
	@Override
	public SaveOrderDto submitOrderForm(
			RequestSaveOrderDto requestSaveOrderDto) throws ServiceException {
		return submitOrderForm(requestSaveOrderDto, false);
	}

	private SaveOrderDto submitOrderForm(
			RequestSaveOrderDto requestSaveOrderDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Posts to SAVEORDER and maps ret 0 to SaveOrderDto. -1 throws the server's "txt", -2
		// retries once, and unknown codes throw the data-error message.
		requestSaveOrderDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestSaveOrderDtoJson = gson.toJson(requestSaveOrderDto);
		try {

			String returnJson = Util.run(UrlConstants.SAVEORDER,
					requestSaveOrderDtoJson);
			Log.d(Tag, "requestdata:" + requestSaveOrderDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnJson, SaveOrderDto.class);
			} else if (ret == -1) {
				throw new ServiceException(obj.optString("txt"));
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestSaveOrderDto.setSessionid(seesionId);
						return submitOrderForm(requestSaveOrderDto, true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for fetching one address; it starts with the retry flag false.
	 */
	@Override
	public UserAddressDto getUserAddressById(
			RequestGetUserAddressDto requestGetUserAddressDto)
			throws ServiceException {
		return getUserAddressById(requestGetUserAddressDto, false);
	}

	private UserAddressDto getUserAddressById(
			RequestGetUserAddressDto requestGetUserAddressDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Maps ret 0 to UserAddressDto. ret -1 throws a fixed address-fetch message instead of the
		// server's "txt", -2 retries once, and anything else is a data error.
		requestGetUserAddressDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requstGetUserAddressDtoJson = gson
				.toJson(requestGetUserAddressDto);
		try {

			String returnJson = Util.run(UrlConstants.USERADDRESSBYID,
					requstGetUserAddressDtoJson);
			Log.d(Tag, "requestdata:" + requstGetUserAddressDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnJson, UserAddressDto.class);
			} else if (ret == -1) {
				throw new ServiceException("获取收货地址失败");
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestGetUserAddressDto.setSessionid(seesionId);
						return getUserAddressById(requestGetUserAddressDto,
								true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for order details by order number; it starts with the retry flag false.
	 */
	@Override
	public OrderDetailDto getOrderDetailByOrderNum(
			RequestOrderDetailDto requestOrderDetailDto)
			throws ServiceException {
		return getOrderDetailByOrderNum(requestOrderDetailDto, false);
	}

	private OrderDetailDto getOrderDetailByOrderNum(
			RequestOrderDetailDto requestOrderDetailDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Posts to ORDERDETAIL and maps ret 0 to OrderDetailDto. -1 throws a fixed order-detail
		// message, -2 retries once, and other codes are data errors.
		requestOrderDetailDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requstOrderDetailDtoJson = gson.toJson(requestOrderDetailDto);
		try {

			String returnJson = Util.run(UrlConstants.ORDERDETAIL,
					requstOrderDetailDtoJson);
			Log.d(Tag, "requestdata:" + requstOrderDetailDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnJson, OrderDetailDto.class);
			} else if (ret == -1) {
				throw new ServiceException("获取订单详情失败");
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestOrderDetailDto.setSessionid(seesionId);
						return getOrderDetailByOrderNum(requestOrderDetailDto,
								true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for changing an order's pay type; it starts with the retry flag false.
	 */
	@Override
	public String UpdateOrderPayType(
			RequestUpdatePayTypeDto requestUpdatePayTypeDto)
			throws ServiceException {
		return UpdateOrderPayType(requestUpdatePayTypeDto, false);
	}

	private String UpdateOrderPayType(
			RequestUpdatePayTypeDto requestUpdatePayTypeDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// On success it returns the reply's "ordernum" (empty if absent). -1 throws a fixed
		// save-failure message, -2 retries once, and other codes are data errors.
		requestUpdatePayTypeDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestUpdatePayTypeDtoJson = gson
				.toJson(requestUpdatePayTypeDto);
		try {

			String returnJson = Util.run(UrlConstants.UPDATEPAYTYPE,
					requestUpdatePayTypeDtoJson);
			Log.d(Tag, "requestdata:" + requestUpdatePayTypeDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return obj.optString("ordernum");
			} else if (ret == -1) {
				throw new ServiceException("保存订单失败");
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestUpdatePayTypeDto.setSessionid(seesionId);
						return UpdateOrderPayType(requestUpdatePayTypeDto, true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Sets push tags with no session retry: ret 0 returns true, -1 throws the server's "txt", -2
	 * throws a message asking the user to log in again, and other codes are data errors.
	 */
	@Override
	public Boolean SetPustTag(RequestSetPushTag requestSetPushTag)
			throws ServiceException {
		requestSetPushTag.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestSetPustTagDtoJson = gson.toJson(requestSetPushTag);
		try {

			String returnJson = Util.run(UrlConstants.PUSHTAG,
					requestSetPustTagDtoJson);
			Log.d(Tag, "requestdata:" + requestSetPustTagDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return true;
			} else if (ret == -1) {
				throw new ServiceException(obj.optString("txt"));
			} else if (ret == -2) {
				throw new ServiceException("session过期，需要重新登录");
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Sends user feedback with no session retry. An empty string means success; -1, -2 and unknown
	 * codes each throw their own fixed message.
	 */
	@Override
	public String UserFeedBack(RequestUserFeedBackDto requestUserFeedBackDto)
			throws ServiceException {
		requestUserFeedBackDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestUserFeedbackDtoJson = gson.toJson(requestUserFeedBackDto);
		try {

			String returnJson = Util.run(UrlConstants.FEEDBACK,
					requestUserFeedbackDtoJson);
			Log.d(Tag, "requestdata:" + requestUserFeedbackDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return "";
			} else if (ret == -1) {
				throw new ServiceException("用户反馈提交失败");
			} else if (ret == -2) {
				throw new ServiceException("session过期，需要重新登录");
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for the advert list; it starts with the retry flag false.
	 */
	@Override
	public AdListDto GetAdList(RequestGetAdListDto requestGetAdListDto)
			throws ServiceException {
		return GetAdList(requestGetAdListDto, false);
	}

	private AdListDto GetAdList(RequestGetAdListDto requestGetAdListDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Posts to ADLIST and maps ret 0 to AdListDto. -1 throws the server's "txt", -2 retries
		// once, and other codes are data errors.
		requestGetAdListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestGetAdListDtoJson = gson.toJson(requestGetAdListDto);
		try {

			String returnJson = Util.run(UrlConstants.ADLIST,
					requestGetAdListDtoJson);
			Log.d(Tag, "requestdata:" + requestGetAdListDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnJson, AdListDto.class);
			} else if (ret == -1) {
				throw new ServiceException(obj.optString("txt"));
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestGetAdListDto.setSessionid(seesionId);
						return GetAdList(requestGetAdListDto, true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for a main-page content list; it starts with the retry flag false.
	 */
	@Override
	public MainContentListDto GetMainContentList(
			RequestMainFormDto requestMainFormDto) throws ServiceException {
		return GetMainContentList(requestMainFormDto, false);
	}

	private MainContentListDto GetMainContentList(
			RequestMainFormDto requestMainFormDto, boolean sessionTimeOutRetry)
			throws ServiceException {
		// Reuses the main form request type but calls BASEURL, and tags each returned item with a
		// type number chosen from the request's command. ret -1 throws the server's "txt", -2
		// retries once, and unknown codes are data errors.
		requestMainFormDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestGetMainListDtoJson = gson.toJson(requestMainFormDto);
		try {
			String returnJson = Util.run(UrlConstants.BASEURL,
					requestGetMainListDtoJson);
			Log.d(Tag, "requestdata:" + requestGetMainListDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				MainContentListDto mainContentListDto = gson.fromJson(returnJson,
						MainContentListDto.class);
				// The command is lowercased, so the match ignores case. getCmd must not be null
				// here, or the call fails before any item is tagged.
				String cmd = requestMainFormDto.getCmd().toLowerCase();
				// tag every item with a type number derived from the request command
				for (int i = 0; i < mainContentListDto.getList().size(); i++) {
					if (cmd.equals("mainpromotion")) {
						mainContentListDto.getList().get(i).setType(1);
					} else if (cmd.equals("mainboutique")) {
						mainContentListDto.getList().get(i).setType(2);
					} else if (cmd.equals("mainpreferen")) {
						mainContentListDto.getList().get(i).setType(3);
					} else if (cmd.equals("mainvote")) {
						mainContentListDto.getList().get(i).setType(4);
					} else if (cmd.equals("mainvoucherlist")) {
						mainContentListDto.getList().get(i).setType(5);
					}
				}
				return mainContentListDto;
			} else if (ret == -1) {
				throw new ServiceException(obj.optString("txt"));
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestMainFormDto.setSessionid(seesionId);
						return GetMainContentList(requestMainFormDto, true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for reporting an error message to the server; it starts with the retry flag
	 * false.
	 */
	@Override
	public Boolean ErrorMessageRecord(
			RequestSendErrorMessageDto requestSendErrorMessageDto)
			throws ServiceException {
		return ErrorMessageRecord(requestSendErrorMessageDto, false);
	}

	private Boolean ErrorMessageRecord(
			RequestSendErrorMessageDto requestSendErrorMessageDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Unlike most calls, ret -1 returns false instead of throwing. 0 gives true, -2 retries
		// once, and other codes throw the data-error message.
		requestSendErrorMessageDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestSendErrorMessageDtoJson = gson
				.toJson(requestSendErrorMessageDto);
		try {
			Log.d(Tag, "requestdata:" + requestSendErrorMessageDto);
			String returnJson = Util.run(UrlConstants.ERROEMESSAGE,
					requestSendErrorMessageDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return true;
			} else if (ret == -1) {
				return false;
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestSendErrorMessageDto.setSessionid(seesionId);
						return ErrorMessageRecord(requestSendErrorMessageDto,
								true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for the voucher list; it starts with the retry flag false.
	 */
	@Override
	public VoucherListDto GetVoucherList(
			RequestVoucherListDto requestVoucherListDto) throws ServiceException {
		return GetVoucherList(requestVoucherListDto, false);
	}

	private VoucherListDto GetVoucherList(
			RequestVoucherListDto requestVoucherListDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Posts to BASEURL and maps ret 0 to VoucherListDto. -1 throws the server's "txt", -2
		// retries once, other codes are data errors, and JSONException text becomes the message.
		requestVoucherListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestVoucherListDotJson = gson.toJson(requestVoucherListDto);
		try {
			String returnJson = Util.run(UrlConstants.BASEURL,
					requestVoucherListDotJson);
			Log.d(Tag, "requestdata:" + requestVoucherListDotJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnJson, VoucherListDto.class);
			} else if (ret == -1) {
				throw new ServiceException(obj.optString("txt"));
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestVoucherListDto.setSessionid(seesionId);
						return GetVoucherList(requestVoucherListDto, true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	/**
	 * Entry point for the user's own vouchers; it starts with the retry flag false.
	 */
	@Override
	public MyVoucherListDto GetMyVoucherListDto(
			RequestMyVoucherListDto requestMyVoucherListDto)
			throws ServiceException {
		return GetMyVoucherListDto(requestMyVoucherListDto, false);
	}

	private MyVoucherListDto GetMyVoucherListDto(
			RequestMyVoucherListDto requestMyVoucherListDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Same ret handling as GetVoucherList, mapping a ret 0 reply onto MyVoucherListDto.
		requestMyVoucherListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestMyVoucherListDotJson = gson
				.toJson(requestMyVoucherListDto);
		try {
			String returnJson = Util.run(UrlConstants.BASEURL,
					requestMyVoucherListDotJson);
			Log.d(Tag, "requestdata:" + requestMyVoucherListDotJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnJson, MyVoucherListDto.class);
			} else if (ret == -1) {
				throw new ServiceException(obj.optString("txt"));
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestMyVoucherListDto.setSessionid(seesionId);
						return GetMyVoucherListDto(requestMyVoucherListDto, true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	/**
	 * Entry point for one of the user's vouchers; it starts with the retry flag false.
	 */
	@Override
	public MyVoucherDetailDto GetMyVoucherDetailDto(
			RequestMyVoucherDetailDto requestMyVoucherDetailDto)
			throws ServiceException {
		return GetMyVoucherDetailDto(requestMyVoucherDetailDto, false);
	}

	private MyVoucherDetailDto GetMyVoucherDetailDto(
			RequestMyVoucherDetailDto requestMyVoucherDetailDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Same ret handling as the voucher lists, mapping a ret 0 reply onto MyVoucherDetailDto.
		requestMyVoucherDetailDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestMyVoucherDetailDotJson = gson
				.toJson(requestMyVoucherDetailDto);
		try {
			String returnJson = Util.run(UrlConstants.BASEURL,
					requestMyVoucherDetailDotJson);
			Log.d(Tag, "requestdata:" + requestMyVoucherDetailDotJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnJson, MyVoucherDetailDto.class);
			} else if (ret == -1) {
				throw new ServiceException(obj.optString("txt"));
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestMyVoucherDetailDto.setSessionid(seesionId);
						return GetMyVoucherDetailDto(
								requestMyVoucherDetailDto, true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException(e.getMessage());
		}
	}

	/**
	 * Entry point for requesting an SMS code; it starts with the retry flag false.
	 */
	@Override
	public String GetSmsCode(RequestVerifyCodeDto requestVerifyCodeDto)
			throws ServiceException {
		return GetSmsCode(requestVerifyCodeDto, false);
	}

	private String GetSmsCode(RequestVerifyCodeDto requestVerifyCodeDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Returns "0" when the code was requested and the server's "txt" for -1, retries once on
		// -2, and throws the data-error message for any other code.
		requestVerifyCodeDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestVerifyCodeDtoJson = gson.toJson(requestVerifyCodeDto);
		try {
			String returnJson = Util.run(UrlConstants.BASEURL,
					requestVerifyCodeDtoJson);
			Log.d(Tag, "requestdata:" + requestVerifyCodeDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return "0";
			} else if (ret == -1) {
				return obj.optString("txt");
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestVerifyCodeDto.setSessionid(seesionId);
						return GetSmsCode(requestVerifyCodeDto, true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for checking an SMS code; it starts with the retry flag false.
	 */
	@Override
	public String CheckSmsCode(RequestCheckSmsCodeDto requestCheckSmsCodeDto)
			throws ServiceException {
		return CheckSmsCode(requestCheckSmsCodeDto, false);
	}

	private String CheckSmsCode(RequestCheckSmsCodeDto requestCheckSmsCodeDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Same string contract as GetSmsCode: "0" means the code was accepted, other text is the
		// server's refusal message, and only unknown ret values throw.
		requestCheckSmsCodeDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestCheckSmsCodeDtoJson = gson.toJson(requestCheckSmsCodeDto);
		try {
			String returnJson = Util.run(UrlConstants.BASEURL,
					requestCheckSmsCodeDtoJson);
			Log.d(Tag, "requestdata:" + requestCheckSmsCodeDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return "0";
			} else if (ret == -1) {
				return obj.optString("txt");
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestCheckSmsCodeDto.setSessionid(seesionId);
						return CheckSmsCode(requestCheckSmsCodeDto, true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for setting the login password; it starts with the retry flag false.
	 */
	@Override
	public String SetLoginPass(RequestSetLoginPassDto requestSetLoginPassDto)
			throws ServiceException {
		return SetLoginPass(requestSetLoginPassDto, false);
	}

	private String SetLoginPass(RequestSetLoginPassDto requestSetLoginPassDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Returns "0" on success or the server's "txt" for -1, with one session refresh on -2;
		// unknown codes throw the data-error message.
		requestSetLoginPassDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestSetLoginpassCodeDtoJson = gson
				.toJson(requestSetLoginPassDto);
		try {
			String returnJson = Util.run(UrlConstants.BASEURL,
					requestSetLoginpassCodeDtoJson);
			// the request carries the password, so its body is not logged
			Log.d(Tag, "requestdata: ***");
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return "0";
			} else if (ret == -1) {
				return obj.optString("txt");
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestSetLoginPassDto.setSessionid(seesionId);
						return SetLoginPass(requestSetLoginPassDto, true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for changing the mobile number; it starts with the retry flag false.
	 */
	@Override
	public String ChangeMobile(RequestChangeMobDto requestChangeMobDto)
			throws ServiceException {
		return ChangeMobile(requestChangeMobDto, false);
	}

	private String ChangeMobile(RequestChangeMobDto requestChangeMobDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Same "0"/"txt" string contract as SetLoginPass, including the single retry on -2.
		requestChangeMobDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestChangeMobDtoJson = gson.toJson(requestChangeMobDto);
		try {
			String returnJson = Util.run(UrlConstants.BASEURL,
					requestChangeMobDtoJson);
			Log.d(Tag, "requestdata:" + requestChangeMobDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return "0";
			} else if (ret == -1) {
				return obj.optString("txt");
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestChangeMobDto.setSessionid(seesionId);
						return ChangeMobile(requestChangeMobDto, true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Checks for a client update with no session retry. ret 0 maps to ClientUpdateDto, -1 throws
	 * the server's "txt", and every other code, -2 included, throws the data-error message.
	 */
	@Override
	public ClientUpdateDto ClientUpdate(
			RequestClientUpdateDto requestClientUpdateDto)
			throws ServiceException {
		requestClientUpdateDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestClienUpdateDtoJson = gson.toJson(requestClientUpdateDto);
		try {
			String returnJson = Util.run(UrlConstants.BASEURL,
					requestClienUpdateDtoJson);
			Log.d(Tag, "requestdata:" + requestClienUpdateDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnJson, ClientUpdateDto.class);
			} else if (ret == -1) {
				throw new ServiceException(obj.optString("txt"));
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for goods search; it starts with the retry flag false.
	 */
	@Override
	public SearchGoodsDto searchGoods(
			RequestSearchGoodsDto requestSearchGoodsDto) throws ServiceException {
		return searchGoods(requestSearchGoodsDto, false);
	}

	private SearchGoodsDto searchGoods(
			RequestSearchGoodsDto requestSearchGoodsDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Posts to BASEURL and maps ret 0 to SearchGoodsDto. -1 throws the server's "txt", -2
		// retries once, and other codes are data errors.
		requestSearchGoodsDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestSearchGoodsDtoJson = gson
				.toJson(requestSearchGoodsDto);
		try {
			String returnJson = Util.run(UrlConstants.BASEURL,
					requestSearchGoodsDtoJson);
			Log.d(Tag, "requestdata:" + requestSearchGoodsDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnJson, SearchGoodsDto.class);
			} else if (ret == -1) {
				throw new ServiceException(obj.optString("txt"));
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestSearchGoodsDto.setSessionid(seesionId);
						return searchGoods(requestSearchGoodsDto, true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}

		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for branch search; it starts with the retry flag false.
	 */
	@Override
	public SearchSubbranchDto searchSubbranch(
			RequestSearchSubbranchDto requestSearchSubbranchDto)
			throws ServiceException {
		return searchSubbranch(requestSearchSubbranchDto, false);
	}

	private SearchSubbranchDto searchSubbranch(
			RequestSearchSubbranchDto requestSearchSubbranchDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Same ret handling as searchGoods, mapping a ret 0 reply onto SearchSubbranchDto.
		requestSearchSubbranchDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestSearchSubbranchDtoJson = gson
				.toJson(requestSearchSubbranchDto);
		try {
			String returnJson = Util.run(UrlConstants.BASEURL,
					requestSearchSubbranchDtoJson);
			Log.d(Tag, "requestdata:" + requestSearchSubbranchDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnJson, SearchSubbranchDto.class);
			} else if (ret == -1) {
				throw new ServiceException(obj.optString("txt"));
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestSearchSubbranchDto.setSessionid(seesionId);
						return searchSubbranch(requestSearchSubbranchDto, true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}

		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Reads the score rules with no session retry: ret 0 maps to ScoreRuleDto, -1 throws the
	 * server's "txt", and every other code, -2 included, is a data error.
	 */
	@Override
	public ScoreRuleDto getScoreRule(RequestScoreRuleDto requestScoreRuleDto)
			throws ServiceException {
		requestScoreRuleDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestScoreRuleDtoJson = gson.toJson(requestScoreRuleDto);
		try {
			String returnJson = Util.run(UrlConstants.BASEURL,
					requestScoreRuleDtoJson);
			Log.d(Tag, "requestdata:" + requestScoreRuleDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnJson, ScoreRuleDto.class);
			} else if (ret == -1) {
				throw new ServiceException(obj.optString("txt"));
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for the score history; it starts with the retry flag false.
	 */
	@Override
	public ScoreDetailDto getScoreDetail(
			RequestScoreDetailDto requestScoreDetailDto) throws ServiceException {
		return getScoreDetail(requestScoreDetailDto, false);
	}

	private ScoreDetailDto getScoreDetail(
			RequestScoreDetailDto requestScoreDetailDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Maps ret 0 to ScoreDetailDto. -1 throws the server's "txt", -2 retries once with a fresh
		// session id, and other codes are data errors.
		requestScoreDetailDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestScoreDetailDtoJson = gson
				.toJson(requestScoreDetailDto);
		try {
			String returnJson = Util.run(UrlConstants.BASEURL,
					requestScoreDetailDtoJson);
			Log.d(Tag, "requestdata:" + requestScoreDetailDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnJson, ScoreDetailDto.class);
			} else if (ret == -1) {
				throw new ServiceException(obj.optString("txt"));
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestScoreDetailDto.setSessionid(seesionId);
						return getScoreDetail(requestScoreDetailDto, true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for the goods order info; it starts with the retry flag false.
	 */
	@Override
	public GoodsOrderInfoDto GetGoodOrderInfo(
			RequestGetgoodsinfoDto requestGetgoodsinfoDto)
			throws ServiceException {
		return GetGoodOrderInfo(requestGetgoodsinfoDto, false);
	}

	private GoodsOrderInfoDto GetGoodOrderInfo(
			RequestGetgoodsinfoDto requestGetgoodsinfoDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Posts to BASEURL and maps ret 0 to GoodsOrderInfoDto, with the usual -1 message, single
		// -2 retry and data error for unknown codes.
		requestGetgoodsinfoDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestGetgoodsinfoDtoJson = gson.toJson(requestGetgoodsinfoDto);
		try {
			String returnJson = Util.run(UrlConstants.BASEURL,
					requestGetgoodsinfoDtoJson);
			Log.d(Tag, "requestdata:" + requestGetgoodsinfoDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnJson, GoodsOrderInfoDto.class);
			} else if (ret == -1) {
				throw new ServiceException(obj.optString("txt"));
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestGetgoodsinfoDto.setSessionid(seesionId);
						return GetGoodOrderInfo(requestGetgoodsinfoDto, true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for the order list; it starts with the retry flag false.
	 */
	@Override
	public OrderListDto GetOrderList(
			RequestGetOrderListDto requestGetOrderListDto)
			throws ServiceException {
		return GetOrderList(requestGetOrderListDto, false);
	}

	private OrderListDto GetOrderList(
			RequestGetOrderListDto requestGetOrderListDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Same ret handling as GetGoodOrderInfo, mapping a ret 0 reply onto OrderListDto.
		requestGetOrderListDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestGetOrderListDtoJson = gson
				.toJson(requestGetOrderListDto);
		try {
			String returnJson = Util.run(UrlConstants.BASEURL,
					requestGetOrderListDtoJson);
			Log.d(Tag, "requestdata:" + requestGetOrderListDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnJson, OrderListDto.class);
			} else if (ret == -1) {
				throw new ServiceException(obj.optString("txt"));
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestGetOrderListDto.setSessionid(seesionId);
						return GetOrderList(requestGetOrderListDto, true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for one of the user's orders; it starts with the retry flag false.
	 */
	@Override
	public MyOrderDetailDto GetMyOrderDetail(
			RequestGetMyOrderDetailDto requestGetMyOrderDetailDto)
			throws ServiceException {
		return GetMyOrderDetail(requestGetMyOrderDetailDto, false);
	}

	private MyOrderDetailDto GetMyOrderDetail(
			RequestGetMyOrderDetailDto requestGetMyOrderDetailDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Same ret handling as GetOrderList, mapping a ret 0 reply onto MyOrderDetailDto.
		requestGetMyOrderDetailDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestGetMyOrderDetailDtoJson = gson
				.toJson(requestGetMyOrderDetailDto);
		try {
			String returnJson = Util.run(UrlConstants.BASEURL,
					requestGetMyOrderDetailDtoJson);
			Log.d(Tag, "requestdata:" + requestGetMyOrderDetailDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnJson, MyOrderDetailDto.class);
			} else if (ret == -1) {
				throw new ServiceException(obj.optString("txt"));
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestGetMyOrderDetailDto.setSessionid(seesionId);
						return GetMyOrderDetail(requestGetMyOrderDetailDto, true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for cancelling an order; it starts with the retry flag false.
	 */
	@Override
	public String OrderCancel(RequestOrderDetailDto requestOrderDetailDto)
			throws ServiceException {
		return OrderCancel(requestOrderDetailDto, false);
	}

	private String OrderCancel(RequestOrderDetailDto requestOrderDetailDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Returns "0" when cancelled and the server's "txt" for -1, so a refusal arrives as text,
		// not an exception. It retries once on -2; unknown codes throw.
		requestOrderDetailDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestOrderDetailDtoJson = gson.toJson(requestOrderDetailDto);
		try {
			String returnJson = Util.run(UrlConstants.BASEURL,
					requestOrderDetailDtoJson);
			Log.d(Tag, "requestdata:" + requestOrderDetailDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return "0";
			} else if (ret == -1) {
				return obj.optString("txt");
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestOrderDetailDto.setSessionid(seesionId);
						return OrderCancel(requestOrderDetailDto, true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for deleting an order; it starts with the retry flag false.
	 */
	@Override
	public String OrderDelete(RequestOrderDetailDto requestOrderDetailDto)
			throws ServiceException {
		return OrderDelete(requestOrderDetailDto, false);
	}

	private String OrderDelete(RequestOrderDetailDto requestOrderDetailDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Same string contract as OrderCancel: "0" or the server's refusal text, one session
		// refresh, and an exception only for unknown codes or bad replies.
		requestOrderDetailDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestOrderDeleteDtoJson = gson.toJson(requestOrderDetailDto);
		try {
			String returnJson = Util.run(UrlConstants.BASEURL,
					requestOrderDeleteDtoJson);
			Log.d(Tag, "requestdata:" + requestOrderDeleteDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return "0";
			} else if (ret == -1) {
				return obj.optString("txt");
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestOrderDetailDto.setSessionid(seesionId);
						return OrderDelete(requestOrderDetailDto, true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for paying an order; it starts with the retry flag false.
	 */
	@Override
	public SaveOrderDto OrderPay(RequestPayOrderDto requestPayOrderDto)
			throws ServiceException {
		return OrderPay(requestPayOrderDto, false);
	}

	private SaveOrderDto OrderPay(RequestPayOrderDto requestPayOrderDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Maps ret 0 to SaveOrderDto and throws the server's "txt" for -1. It retries once on -2,
		// and unknown codes are data errors.
		requestPayOrderDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestOrderPayDtoJson = gson.toJson(requestPayOrderDto);
		try {
			String returnJson = Util.run(UrlConstants.BASEURL,
					requestOrderPayDtoJson);
			Log.d(Tag, "requestdata:" + requestOrderPayDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return gson.fromJson(returnJson, SaveOrderDto.class);
			} else if (ret == -1) {
				throw new ServiceException(obj.optString("txt"));
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				}
				// Reached only on the first attempt, because a retried call has already thrown
				// above; the effect matches the if/else form used elsewhere.
				String seesionId = SessionManager.getSessionIdFromServer();
				if (TextUtils.isEmpty(seesionId)) {
					throw new ServiceException("SessionId错误");
				} else {
					requestPayOrderDto.setSessionid(seesionId);
					return OrderPay(requestPayOrderDto, true);
				}
			} else {
				throw new ServiceException("返回数据异常");
			}

		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}

	/**
	 * Entry point for confirming receipt of an order; it starts with the retry flag false.
	 */
	@Override
	public String OrderReceiveConfirm(
			RequestOrderDetailDto requestOrderDetailDto)
			throws ServiceException {
		return OrderReceiveConfirm(requestOrderDetailDto, false);
	}

	private String OrderReceiveConfirm(
			RequestOrderDetailDto requestOrderDetailDto,
			boolean sessionTimeOutRetry) throws ServiceException {
		// Returns "0" when confirmed or the server's "txt" for -1, retries once with a fresh
		// session id on -2, and throws the data-error message for any other ret value.
		requestOrderDetailDto.setPid(res.getString(R.string.pid));
		Gson gson = new Gson();
		String requestOrderConfirmDtoJson = gson
				.toJson(requestOrderDetailDto);
		try {

			String returnJson = Util.run(UrlConstants.BASEURL,
					requestOrderConfirmDtoJson);
			Log.d(Tag, "requestdata:" + requestOrderConfirmDtoJson);
			if (returnJson == null) {
				throw new ServiceException("网络连接失败");
			}
			if (isErrorReturn(returnJson)) {
				throw new ServiceException("服务器已被外星人控制，攻城湿正在努力夺回之中");
			}
			Log.d(Tag, "responcedata:" + returnJson);
			JSONObject obj = new JSONObject(returnJson);
			int ret = obj.optInt("ret");
			if (ret == 0) {
				return "0";
			} else if (ret == -1) {
				return obj.optString("txt");
			} else if (ret == -2) {
				if (sessionTimeOutRetry) {
					throw new ServiceException("SessionId错误");
				} else {
					String seesionId = SessionManager.getSessionIdFromServer();
					if (TextUtils.isEmpty(seesionId)) {
						throw new ServiceException("SessionId错误");
					} else {
						requestOrderDetailDto.setSessionid(seesionId);
						return OrderReceiveConfirm(requestOrderDetailDto, true);
					}
				}
			} else {
				throw new ServiceException("返回数据异常");
			}
		} catch (JsonSyntaxException e) {
			throw new ServiceException("网络连接失败");
		} catch (JSONException e) {
			throw new ServiceException("返回数据异常");
		}
	}
}
