/*
 * Tests for WebServiceImpl that bind an OkHttp MockWebServer to the host and port of
 * UrlConstants.SERVER, queue canned JSON replies, then check each call's result and the request it
 * sent. Replies go out strictly in queue order, so a test's answer list must match its requests
 * one for one, counting the extra GETSESSION requests that session renewal makes; one mismatch
 * shifts every later reply. sent() takes recorded requests in the same order. Cache behaviour is
 * checked by request counts, since an answer served from storage adds no request. Robolectric
 * supplies the Android runtime that Context and WDTContext need.
 */
package com.elreza.appfactory.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.elreza.appfactory.constants.UrlConstants;
import com.elreza.appfactory.dto.BaseDto;
import com.elreza.appfactory.dto.GoodsListDto;
import com.elreza.appfactory.dto.MainFormDto;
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
import com.elreza.appfactory.dto.SpecialGoodsDto;
import com.elreza.appfactory.dto.SubBranchDto;
import com.elreza.appfactory.dto.UploadPicDto;
import com.elreza.appfactory.exceptions.ServiceException;
import com.elreza.appfactory.service.WebService;
import com.wwt.wdt.dataservice.WDTContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class WebServiceImplTest {
	/**
	 * This is a plain success reply, and ok() expects ret "0" from it.
	 */
	private static final String OK = "{\"ret\":0}";
	/**
	 * This is the session-expired reply; most calls answer it by requesting GETSESSION once and
	 * retrying.
	 */
	private static final String EXPIRED = "{\"ret\":-2}";
	/**
	 * This is the reply to GETSESSION; the retried request must then carry sessionid "s1".
	 */
	private static final String SESSION = "{\"ret\":0,\"sessionid\":\"s1\"}";
	/**
	 * This is a refusal with a txt; depending on the call, that txt becomes the exception message
	 * or the return value.
	 */
	private static final String REFUSED = "{\"ret\":-1,\"txt\":\"不行\"}";
	/**
	 * This reply carries a ret outside 0, -1 and -2.
	 */
	private static final String ODD = "{\"ret\":5}";

	/**
	 * JUnit makes a new instance for each test, so each test gets its own server, started in setUp
	 * and shut down in tearDown.
	 */
	private final MockWebServer server = new MockWebServer();
	private WebService service;
	private Context context;

	/**
	 * This lets fails() take lambdas that throw checked exceptions, which Runnable cannot.
	 */
	interface Call {
		void run() throws Exception;
	}

	@Before
	public void setUp() throws Exception {
		// Binding to the host and port of UrlConstants.SERVER sends the service's own URLs to this
		// server; tearDown must release the port before the next test binds it again.
		URI address = URI.create(UrlConstants.SERVER);
		server.start(InetAddress.getByName(address.getHost()), address.getPort());
		service = new WebServiceImpl();
		// The WDTContext singleton is passed to every call that takes a Context.
		context = WDTContext.getInstance();
	}

	@After
	public void tearDown() throws Exception {
		server.shutdown();
	}

	/**
	 * Each body answers exactly one request, whichever call makes it.
	 */
	private void answer(String... bodies) {
		for (String body : bodies) {
			server.enqueue(new MockResponse().setBody(body));
		}
	}

	/** The next request: it went to url and carried the pid from strings.xml. */
	private JSONObject sent(String url) throws Exception {
		// This waits at most five seconds. Only the path of url is compared, so calls to BASEURL
		// are told apart by the cmd in the body instead.
		RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
		assertEquals(URI.create(url).getPath(), request.getPath());
		JSONObject body = new JSONObject(request.getBody().readUtf8());
		assertEquals("10086", body.getString("pid"));
		return body;
	}

	/**
	 * Java evaluates the call in the argument first, so its request is already recorded by the
	 * time sent() looks for it.
	 */
	private void ok(String url, BaseDto answer) throws Exception {
		assertEquals("0", answer.getRet());
		sent(url);
	}

	/**
	 * This overload is for calls that return the ret code as a string instead of an answer object.
	 */
	private void ok(String url, String answer) throws Exception {
		assertEquals("0", answer);
		sent(url);
	}

	/**
	 * fail() throws AssertionError, not ServiceException, so a call that returns normally escapes
	 * the catch and fails the test.
	 */
	private void fails(String message, Call call) throws Exception {
		try {
			call.run();
			fail("no ServiceException");
		} catch (ServiceException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void configuration() throws Exception {
		answer(OK);
		ok(UrlConstants.GETCONFIGS, service.getConfiguration(context,
				new RequestConfigDto(), false));
		// The cached call is served from the first answer, so the test sees one request in all.
		assertEquals("0", service.getConfiguration(context,
				new RequestConfigDto(), true).getRet());
		assertEquals(1, server.getRequestCount());
	}

	@Test
	public void city() throws Exception {
		answer(OK, OK);
		ok(UrlConstants.GETCIYTLOCATION,
				service.getCityLocation(new RequestCityLocationDto()));
		// With nothing stored yet, the cache flag still leads to a request; the third call reads
		// storage, so the test sees two requests.
		ok(UrlConstants.BASEURL,
				service.getCitysList(new RequestCityListDto(), context, true));
		assertEquals("0", service.getCitysList(new RequestCityListDto(),
				context, true).getRet());
		assertEquals(2, server.getRequestCount());
	}

	@Test
	public void homePage() throws Exception {
		// Three replies are queued, in this order: the main form, a two-item content list, then
		// the ad list.
		answer("{\"ret\":0,\"timestamp\":\"t1\"}",
				"{\"ret\":0,\"list\":[{},{}]}", OK);
		assertEquals("t1", service.getMainForm(new RequestMainFormDto(),
				context).getTimestamp());
		sent(UrlConstants.GETMAINFORM);
		RequestMainFormDto request = new RequestMainFormDto();
		request.setCmd("mainpromotion");
		// get(1) needs the second of the two items, and mainpromotion types every item as 1.
		assertEquals(1, service.GetMainContentList(request).getList().get(1)
				.getType());
		// The command travels in the body, because the path is only BASEURL.
		assertEquals("mainpromotion", sent(UrlConstants.BASEURL).get("cmd"));
		ok(UrlConstants.ADLIST, service.GetAdList(new RequestGetAdListDto()));
	}

	@Test
	public void branches() throws Exception {
		answer("{\"ret\":0,\"timestamp\":\"t1\"}", OK, OK);
		SubBranchDto branches = service.getSubBranch(new RequestSubBranchDto(),
				context);
		// A fresh fetch sets isLoadFromWebSuccess.
		assertTrue(branches.isLoadFromWebSuccess());
		ok(UrlConstants.GETSUBBRANCH, branches);
		ok(UrlConstants.GETSUBBRANCHDETAILS, service
				.getSubBranchDetails(new RequestSubbranchDetailsDto()));
		ok(UrlConstants.BASEURL,
				service.searchSubbranch(new RequestSearchSubbranchDto()));
	}

	@Test
	public void shopPages() throws Exception {
		answer(OK, OK, OK, OK, OK, OK, OK, OK);
		ok(UrlConstants.GETABOUT, service.getAbout(new RequestAboutDto(),
				context));
		ok(UrlConstants.GETMERCHANT,
				service.getMerchant(new RequestMerchantDto(), context));
		// getMerchantJoin is expected at the same path as getMemberService.
		ok(UrlConstants.GETMEMBERSERVICE,
				service.getMerchantJoin(new RequestMerchantJoinDto(), context));
		ok(UrlConstants.GETMEMBERSERVICE, service.getMemberService(
				new RequestMemberServiceDto(), context));
		ok(UrlConstants.GETAPPOINTMENT, service.getAppointment(
				new RequestAppointmentDto(), context));
		ok(UrlConstants.GETTAKEOUT, service.getTakeout(new RequestTakeoutDto(),
				context));
		ok(UrlConstants.GETPTDETAIL,
				service.getPtDetail(new RequestPtDetailsDto()));
		ok(UrlConstants.GETPTGOODSDETAIL,
				service.getPtGoodsDetail(new RequestPtGoodsDetailDto()));
	}

	@Test
	public void goods() throws Exception {
		answer(OK, OK, OK, OK);
		GoodsListDto goods = service.getGoodsList(new RequestGoodsListDto(),
				context);
		assertTrue(goods.isLoadFromWebSuccess());
		ok(UrlConstants.GETGOODSLIST, goods);
		ok(UrlConstants.GETGOODSLIST, service.getGoodsListByPage(
				new RequestGoodsListDto(), context));
		ok(UrlConstants.BASEURL, service.searchGoods(new RequestSearchGoodsDto()));
		ok(UrlConstants.BASEURL,
				service.GetGoodOrderInfo(new RequestGetgoodsinfoDto()));
	}

	@Test
	public void account() throws Exception {
		answer(OK, OK, OK, OK, OK, OK, OK, OK);
		ok(UrlConstants.LOGIN, service.login(new RequestLoginDto()));
		ok(UrlConstants.USERLOGIN, service.userLogin(new RequestUserLoginDto()));
		ok(UrlConstants.USERREGISTER,
				service.userRegister(new RequestUserRegisterDto()));
		ok(UrlConstants.USERLOGINOUT,
				service.userLogout(new RequestUserLogoutDto()));
		ok(UrlConstants.CHANGEPWD, service.changePWD(new RequestChangePWDDto()));
		ok(UrlConstants.CHANGEUSERINFO,
				service.changeUserInfo(new RequestChangeUserInfoDto()));
		ok(UrlConstants.UPLOADIMAGE, service.uploadPic(new UploadPicDto()));
		ok(UrlConstants.USERGRADE, service.getUserGrade(new RequestUserGradeDto()));
	}

	@Test
	public void smsAndMobile() throws Exception {
		answer(OK, OK, OK, OK);
		ok(UrlConstants.BASEURL, service.GetSmsCode(new RequestVerifyCodeDto()));
		ok(UrlConstants.BASEURL,
				service.CheckSmsCode(new RequestCheckSmsCodeDto()));
		ok(UrlConstants.BASEURL,
				service.SetLoginPass(new RequestSetLoginPassDto()));
		ok(UrlConstants.BASEURL, service.ChangeMobile(new RequestChangeMobDto()));
	}

	@Test
	public void push() throws Exception {
		answer(OK, OK);
		ok(UrlConstants.PUSH, service.push(new RequestPushDto()));
		// SetPustTag reports ret 0 as true instead of returning an answer object.
		assertTrue(service.SetPustTag(new RequestSetPushTag()));
		sent(UrlConstants.PUSHTAG);
	}

	@Test
	public void votes() throws Exception {
		answer(OK, OK, OK, OK);
		ok(UrlConstants.VOTELIST, service.getVoteList(new RequestVoteListDto()));
		ok(UrlConstants.MYVOTES, service.getMyVotes(new RequestMyVotesDto()));
		ok(UrlConstants.VOTEDETAILS,
				service.getVoteDetails(new RequestVoteDetailsDto()));
		// vote returns the ret as a string, here "0".
		ok(UrlConstants.VOTE, service.vote(new RequestVoteDto()));
	}

	@Test
	public void addresses() throws Exception {
		// The third reply carries addressid a7, which addUserAddressItem returns as is.
		answer(OK, OK, "{\"ret\":0,\"addressid\":\"a7\"}", OK);
		ok(UrlConstants.GETUSERADDRESSLIST,
				service.getUserAddressList(new RequestUserAddressListDto()));
		ok(UrlConstants.USERADDRESSBYID,
				service.getUserAddressById(new RequestGetUserAddressDto()));
		assertEquals("a7",
				service.addUserAddressItem(new RequestSaveUserAddressDto()));
		sent(UrlConstants.SAVEUSERADDRESS);
		// deleteUserAddressItem gives true on ret 0.
		assertTrue(service
				.deleteUserAddressItem(new RequestDeleteUserAddressDto()));
		sent(UrlConstants.DELETEUSERADDRESS);
	}

	@Test
	public void orders() throws Exception {
		// Eleven replies are queued, one for each call below; the second carries the ordernum that
		// UpdateOrderPayType returns.
		answer(OK, "{\"ret\":0,\"ordernum\":\"n9\"}", OK, OK, OK, OK, OK, OK,
				OK, OK, OK);
		ok(UrlConstants.SAVEORDER,
				service.submitOrderForm(new RequestSaveOrderDto()));
		assertEquals("n9",
				service.UpdateOrderPayType(new RequestUpdatePayTypeDto()));
		sent(UrlConstants.UPDATEPAYTYPE);
		ok(UrlConstants.ORDERDETAIL,
				service.getOrderDetailByOrderNum(new RequestOrderDetailDto()));
		ok(UrlConstants.MYORDERS, service.getMyOrdersList(
				new RequestMyOrdersListDto(), context));
		ok(UrlConstants.MYORDERS, service.getMyOrdersListByPage(
				new RequestMyOrdersListDto(), context));
		ok(UrlConstants.BASEURL,
				service.GetOrderList(new RequestGetOrderListDto()));
		ok(UrlConstants.BASEURL,
				service.GetMyOrderDetail(new RequestGetMyOrderDetailDto()));
		// One request object is reused, and the setCmd before each call decides the cmd its body
		// carries.
		RequestOrderDetailDto order = new RequestOrderDetailDto();
		order.setCmd("ordercancel");
		ok(UrlConstants.BASEURL, service.OrderCancel(order));
		order.setCmd("orderdelete");
		// OrderDelete returns the ret string rather than an answer object.
		assertEquals("0", service.OrderDelete(order));
		assertEquals("orderdelete", sent(UrlConstants.BASEURL).get("cmd"));
		ok(UrlConstants.BASEURL, service.OrderPay(new RequestPayOrderDto()));
		ok(UrlConstants.BASEURL, service.OrderReceiveConfirm(order));
	}

	@Test
	public void vouchers() throws Exception {
		answer(OK, OK, OK);
		ok(UrlConstants.BASEURL,
				service.GetVoucherList(new RequestVoucherListDto()));
		ok(UrlConstants.BASEURL,
				service.GetMyVoucherListDto(new RequestMyVoucherListDto()));
		ok(UrlConstants.BASEURL,
				service.GetMyVoucherDetailDto(new RequestMyVoucherDetailDto()));
	}

	@Test
	public void points() throws Exception {
		answer(OK, OK);
		ok(UrlConstants.BASEURL, service.getScoreRule(new RequestScoreRuleDto()));
		ok(UrlConstants.BASEURL,
				service.getScoreDetail(new RequestScoreDetailDto()));
	}

	@Test
	public void appReports() throws Exception {
		answer(OK, OK, OK, OK);
		// Its result is not checked, only that it posted to APPINSTALL.
		service.appInstall(new RequestAppInstallDto());
		sent(UrlConstants.APPINSTALL);
		ok(UrlConstants.BASEURL,
				service.ClientUpdate(new RequestClientUpdateDto()));
		// UserFeedBack returns an empty string on ret 0.
		assertEquals("", service.UserFeedBack(new RequestUserFeedBackDto()));
		sent(UrlConstants.FEEDBACK);
		assertTrue(service.ErrorMessageRecord(new RequestSendErrorMessageDto()));
		sent(UrlConstants.ERROEMESSAGE);
	}

	@Test
	public void expiredSessionIsRenewedOnce() throws Exception {
		// an answer class's ret, a JSON ret, and OrderPay's own retry
		answer(EXPIRED, SESSION, OK, EXPIRED, SESSION, OK, EXPIRED, SESSION, OK);
		// ok() takes the original push request first; the GETSESSION request and the retry
		// carrying s1 follow it.
		ok(UrlConstants.PUSH, service.push(new RequestPushDto()));
		sent(UrlConstants.GETSESSION);
		assertEquals("s1", sent(UrlConstants.PUSH).get("sessionid"));
		ok(UrlConstants.USERLOGIN, service.userLogin(new RequestUserLoginDto()));
		sent(UrlConstants.GETSESSION);
		assertEquals("s1", sent(UrlConstants.USERLOGIN).get("sessionid"));
		// OrderPay follows the same pattern: one renewal, then success on the retry.
		ok(UrlConstants.BASEURL, service.OrderPay(new RequestPayOrderDto()));
		sent(UrlConstants.GETSESSION);
		assertEquals("s1", sent(UrlConstants.BASEURL).get("sessionid"));
	}

	@Test
	public void sessionErrors() throws Exception {
		// The test expects thirteen requests in all. getAbout, vote and OrderPay take three each:
		// the call, the renewal and the retry. getUserGrade takes two, because the renewal itself
		// is refused. SetPustTag and UserFeedBack take one each, because they do not renew. The
		// last two queued replies are never taken.
		answer(EXPIRED, SESSION, EXPIRED, EXPIRED, SESSION, EXPIRED, EXPIRED,
				REFUSED, EXPIRED, EXPIRED, EXPIRED, SESSION, EXPIRED, SESSION, OK);
		// A second -2 after renewal makes the call give up with this message.
		fails("SessionId错误", () -> service.getAbout(new RequestAboutDto(),
				context));
		fails("SessionId错误", () -> service.vote(new RequestVoteDto()));
		// When GETSESSION is refused, the message matches the one for a failed retry.
		fails("SessionId错误", () -> service.getUserGrade(
				new RequestUserGradeDto()));
		// These two calls throw at the first -2 and never ask for a new session.
		fails("session过期，需要重新登录", () -> service.SetPustTag(
				new RequestSetPushTag()));
		fails("session过期，需要重新登录", () -> service.UserFeedBack(
				new RequestUserFeedBackDto()));
		// OrderPay renews once, then gives up as the others do
		fails("SessionId错误", () -> service.OrderPay(
				new RequestPayOrderDto()));
		assertEquals(13, server.getRequestCount());
	}

	@Test
	public void mainFormTimestampAndCache() throws Exception {
		// Both replies carry the same timestamp, t1.
		String answer = "{\"ret\":0,\"timestamp\":\"t1\"}";
		answer(answer, answer);
		RequestMainFormDto request = new RequestMainFormDto();
		request.setLoadFromCatch(true);
		// Nothing is stored yet, so the cache flag still leads to a request.
		MainFormDto form = service.getMainForm(request, context);
		assertEquals("t1", form.getTimestamp());
		// A fresh fetch whose timestamp equals the stored t1 comes back as -1.
		assertEquals("-1", service.getMainForm(new RequestMainFormDto(),
				context).getTimestamp());
		// This call is served from storage: t1, not from the web, and with no third request.
		form = service.getMainForm(request, context);
		assertEquals("t1", form.getTimestamp());
		assertFalse(form.isLoadFromWebSuccess());
		assertEquals(2, server.getRequestCount());
	}

	@Test
	public void subBranchSendsStoredTimestamp() throws Exception {
		answer("{\"ret\":0,\"timestamp\":\"t1\"}",
				"{\"ret\":0,\"timestamp\":\"t1\"}",
				"{\"ret\":0,\"timestamp\":\"t2\"}");
		RequestSubBranchDto request = new RequestSubBranchDto();
		request.setLoadFromCache(true);
		// With nothing stored, the first call sends timestamp "0".
		assertEquals("t1", service.getSubBranch(request, context)
				.getTimestamp());
		assertEquals("0", sent(UrlConstants.GETSUBBRANCH).get("timestamp"));
		// This call sends the stored t1. The reply's t1 matches it, so the result is -1, yet it
		// still counts as loaded from the web.
		SubBranchDto same = service.getSubBranch(new RequestSubBranchDto(),
				context);
		assertEquals("-1", same.getTimestamp());
		assertTrue(same.isLoadFromWebSuccess());
		assertEquals("t1", sent(UrlConstants.GETSUBBRANCH).get("timestamp"));
		// t2 differs from the stored t1, so it is returned and stored.
		assertEquals("t2", service.getSubBranch(new RequestSubBranchDto(),
				context).getTimestamp());
		// This call is served from storage with t2, leaving three requests in all.
		SubBranchDto stored = service.getSubBranch(request, context);
		assertEquals("t2", stored.getTimestamp());
		assertFalse(stored.isLoadFromWebSuccess());
		assertEquals(3, server.getRequestCount());
	}

	@Test
	public void goodsListStoresFirstPageOnly() throws Exception {
		answer(OK, OK, OK);
		RequestGoodsListDto request = new RequestGoodsListDto();
		request.setLoadFromCache(true);
		// Page 2 is fetched on both calls even with the cache flag set, because nothing is stored
		// for it.
		request.setP("2");
		service.getGoodsList(request, context);
		service.getGoodsList(request, context);
		// For page 1 the first call fetches and stores, and the second reads storage, so the total
		// is three requests.
		request.setP("1");
		service.getGoodsList(request, context);
		GoodsListDto stored = service.getGoodsList(request, context);
		assertEquals("0", stored.getRet());
		assertFalse(stored.isLoadFromWebSuccess());
		assertEquals(3, server.getRequestCount());
	}

	@Test
	public void mainContentItemsAreTypedByCommand() throws Exception {
		// The mixed case shows the command matches regardless of case. Index i gives type i + 1;
		// for example, mainVote at index 3 gives 4.
		String[] commands = { "MainPromotion", "mainboutique", "MAINPREFEREN",
				"mainVote", "mainvoucherlist" };
		for (int i = 0; i < commands.length; i++) {
			// One reply is queued per iteration, so each call gets its own two-item list.
			answer("{\"ret\":0,\"list\":[{},{}]}");
			RequestMainFormDto request = new RequestMainFormDto();
			request.setCmd(commands[i]);
			for (SpecialGoodsDto item : service.GetMainContentList(request)
					.getList()) {
				assertEquals(i + 1, item.getType());
			}
		}
	}

	@Test
	public void errors() throws Exception {
		// Replies are taken in order: the two non-JSON bodies go to getAbout and changePWD, the
		// five refusals to the next five calls, and the two ret 5 replies to ErrorMessageRecord
		// and GetAdList.
		answer("<html>", "<html>", REFUSED, REFUSED, REFUSED, REFUSED, REFUSED,
				ODD, ODD);
		// A non-JSON reply gives a different message depending on the call: this one for getAbout,
		// and a network failure for changePWD.
		fails("服务器已被外星人控制，攻城湿正在努力夺回之中",
				() -> service.getAbout(new RequestAboutDto(), context));
		fails("网络连接失败", () -> service.changePWD(new RequestChangePWDDto()));
		// With false, the refusal's txt becomes the message; with true, a refusal gets the generic
		// server message instead.
		fails("不行", () -> service.getConfiguration(context,
				new RequestConfigDto(), false));
		fails("服务器已被外星人控制，攻城湿正在努力夺回之中", () -> service
				.getConfiguration(context, new RequestConfigDto(), true));
		// changePWD returns the txt instead of throwing.
		assertEquals("不行", service.changePWD(new RequestChangePWDDto()));
		fails("获取收货地址失败", () -> service.getUserAddressById(
				new RequestGetUserAddressDto()));
		// vote returns the refusal's ret instead of throwing.
		assertEquals("-1", service.vote(new RequestVoteDto()));
		assertFalse(service.ErrorMessageRecord(
				new RequestSendErrorMessageDto()));
		fails("返回数据异常", () -> service.GetAdList(new RequestGetAdListDto()));
		assertEquals("-2", service.vote(new RequestVoteDto()));
		// After shutdown the connection itself fails, which gives the network message.
		server.shutdown();
		fails("网络连接失败", () -> service.getConfiguration(context,
				new RequestConfigDto(), false));
	}
}
