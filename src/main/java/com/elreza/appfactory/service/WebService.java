/*
 * Declares the client's calls to the server, one method per operation. Most methods take a request
 * object built on BaseRequestDto and answer with a typed reply DTO, a plain String, a Boolean or
 * nothing. Every method declares ServiceException, so callers must handle that one checked failure
 * for any call. Some methods also take an Android Context, and four have a say over caching: two
 * through an explicit flag and two through a flag inside their request. The interface fixes only
 * signatures, while the address for each operation is held in UrlConstants.
 */
package com.elreza.appfactory.service;

import android.content.Context;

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

public interface WebService {
	/**
	 * Context comes first here, unlike every other Context-taking method, where it follows the
	 * request. The explicit isLoadFromCache flag is shared only with getCitysList; getMainForm and
	 * getSubBranch carry their cache choice inside the request object instead.
	 */
	ConfigDto getConfiguration(Context context, RequestConfigDto requestConfigDto,
			boolean isLoadFromCache) throws ServiceException;

	CityLocationDto getCityLocation(
			RequestCityLocationDto requestCityLocationDto) throws ServiceException;

	/**
	 * Same explicit cache flag as getConfiguration, but with Context as the second argument, so
	 * swapping the order will not compile.
	 */
	CityListDto getCitysList(RequestCityListDto requestCityListDto,
			Context context, boolean isLoadFromCache) throws ServiceException;

	/**
	 * The cache choice and a timestamp travel in the request's loadFromCatch and timestamp fields,
	 * and the reply brings back its own timestamp and a loadFromWebSuccess flag in MainFormDto.
	 */
	MainFormDto getMainForm(RequestMainFormDto requestMainFormDto,
			Context context) throws ServiceException;

	PtDetailsDto getPtDetail(RequestPtDetailsDto requestPtDetailDto)
			throws ServiceException;

	PtGoodsDetailsDto getPtGoodsDetail(
			RequestPtGoodsDetailDto requestPtGoodsDetailDto)
			throws ServiceException;

	/**
	 * Like getMainForm, the request object carries the cache flag (named loadFromCache here) and a
	 * timestamp, and Context is the second argument.
	 */
	SubBranchDto getSubBranch(RequestSubBranchDto requestSubBranchDto,
			Context context) throws ServiceException;

	AppointMentDto getAppointment(
			RequestAppointmentDto requestAppointmentDto, Context context)
			throws ServiceException;

	TakeoutDto getTakeout(RequestTakeoutDto requestTakeoutDto,
			Context context) throws ServiceException;

	MerchantDto getMerchant(RequestMerchantDto requestMerchantDto,
			Context context) throws ServiceException;

	MemberServiceDto getMemberService(
			RequestMemberServiceDto requestMemberServiceDto, Context context)
			throws ServiceException;

	MerchantJoinDto getMerchantJoin(
			RequestMerchantJoinDto requestMerchantJoinDto, Context context)
			throws ServiceException;

	AboutDto getAbout(RequestAboutDto requestAboutDto, Context context)
			throws ServiceException;

	/**
	 * getGoodsList and getGoodsListByPage take and return the same types, so the request type does
	 * not separate the two; only the method called does.
	 */
	GoodsListDto getGoodsList(RequestGoodsListDto requestGoodsListDto,
			Context context) throws ServiceException;

	SubbranchDetailsDto getSubBranchDetails(
			RequestSubbranchDetailsDto requestSubbranchDetailsDto)
			throws ServiceException;

	GoodsListDto getGoodsListByPage(
			RequestGoodsListDto requestGoodsListDto, Context context)
			throws ServiceException;

	PushDto push(RequestPushDto requestPushDto)
			throws ServiceException;

	/**
	 * Like many calls here, it answers with a raw String rather than a DTO, so the caller must
	 * interpret that text itself.
	 */
	String uploadPic(UploadPicDto uploadPicDto) throws ServiceException;

	String changePWD(RequestChangePWDDto requestChangePWDDto)
			throws ServiceException;

	String changeUserInfo(RequestChangeUserInfoDto requestChangeUserInfo)
			throws ServiceException;

	/**
	 * login and userLogin use unrelated request and reply types (RequestLoginDto and LoginDto
	 * versus RequestUserLoginDto and UserLoginDto), so one call's objects cannot be passed to the
	 * other.
	 */
	LoginDto login(RequestLoginDto requestLoginDto)
			throws ServiceException;

	UserLoginDto userLogin(RequestUserLoginDto requesUserLoginDto)
			throws ServiceException;

	String userRegister(RequestUserRegisterDto requestUserRegisterDto)
			throws ServiceException;

	String userLogout(RequestUserLogoutDto requestLogoutDto)
			throws ServiceException;

	UserGradeDto getUserGrade(RequestUserGradeDto requestUserGradeDto)
			throws ServiceException;

	VoteListDto getVoteList(RequestVoteListDto requestVoteListDto)
			throws ServiceException;

	MyVotesDto getMyVotes(RequestMyVotesDto requestMyVotesDto)
			throws ServiceException;

	VoteDetailsDto getVoteDetails(
			RequestVoteDetailsDto requestVoteDetailsDto)
			throws ServiceException;

	/**
	 * Returns nothing, so the only outcome a caller can observe is whether ServiceException is
	 * thrown.
	 */
	void appInstall(RequestAppInstallDto requestAppInstallDto)
			throws ServiceException;

	String vote(RequestVoteDto requestVoteDto) throws ServiceException;

	UserAddressListDto getUserAddressList(
			RequestUserAddressListDto requestUserAddressListDto)
			throws ServiceException;

	/**
	 * Returns a boxed Boolean, so null is a possible value and unboxing it straight into a
	 * condition would throw NullPointerException. The same holds for SetPustTag and
	 * ErrorMessageRecord.
	 */
	Boolean deleteUserAddressItem(
			RequestDeleteUserAddressDto requestDeleteUserAddressDto)
			throws ServiceException;

	String addUserAddressItem(
			RequestSaveUserAddressDto requestSaveUserAddressDto)
			throws ServiceException;

	/**
	 * This method and getMyOrdersListByPage share both request and reply types, as the two
	 * goods-list methods do.
	 */
	MyOrdersListDto getMyOrdersList(
			RequestMyOrdersListDto requestMyOrdersListDto, Context context)
			throws ServiceException;

	MyOrdersListDto getMyOrdersListByPage(
			RequestMyOrdersListDto requestMyOrdersListDto, Context context)
			throws ServiceException;

	/**
	 * submitOrderForm and OrderPay both answer with SaveOrderDto, so code that reads that reply
	 * can serve either call.
	 */
	SaveOrderDto submitOrderForm(
			RequestSaveOrderDto requestSaveOrderDto) throws ServiceException;

	UserAddressDto getUserAddressById(
			RequestGetUserAddressDto requestGetUserAddressDto)
			throws ServiceException;

	/**
	 * OrderCancel, OrderDelete and OrderReceiveConfirm take the same RequestOrderDetailDto type,
	 * so one filled request object can be handed to any of these four methods.
	 */
	OrderDetailDto getOrderDetailByOrderNum(
			RequestOrderDetailDto requestOrderDetailDto)
			throws ServiceException;

	String UpdateOrderPayType(
			RequestUpdatePayTypeDto requestUpdatePayTypeDto)
			throws ServiceException;

	Boolean SetPustTag(RequestSetPushTag requestSetPushTag)
			throws ServiceException;

	String UserFeedBack(RequestUserFeedBackDto requestUserFeedBackDto)
			throws ServiceException;

	AdListDto GetAdList(RequestGetAdListDto requestGetAdListDto)
			throws ServiceException;

	/**
	 * Takes the same RequestMainFormDto as getMainForm, including its cache flag and timestamp,
	 * but no Context, and it returns a MainContentListDto instead.
	 */
	MainContentListDto GetMainContentList(
			RequestMainFormDto requestMainFormDto) throws ServiceException;

	Boolean ErrorMessageRecord(
			RequestSendErrorMessageDto requestSendErrorMessageDto)
			throws ServiceException;

	VoucherListDto GetVoucherList(
			RequestVoucherListDto requestVoucherListDto) throws ServiceException;

	MyVoucherListDto GetMyVoucherListDto(
			RequestMyVoucherListDto requestMyVoucherListDto)
			throws ServiceException;

	MyVoucherDetailDto GetMyVoucherDetailDto(
			RequestMyVoucherDetailDto requestMyVoucherDetailDto)
			throws ServiceException;

	/**
	 * GetSmsCode, CheckSmsCode, SetLoginPass and ChangeMobile take no Context and each answer with
	 * a plain String.
	 */
	String GetSmsCode(RequestVerifyCodeDto requestVerifyCodeDto)
			throws ServiceException;

	String CheckSmsCode(RequestCheckSmsCodeDto requestCheckSmsCodeDto)
			throws ServiceException;

	String SetLoginPass(RequestSetLoginPassDto requestSetLoginPassDto)
			throws ServiceException;

	String ChangeMobile(RequestChangeMobDto requestChangeMobDto)
			throws ServiceException;

	ClientUpdateDto ClientUpdate(
			RequestClientUpdateDto requestClientUpdateDto)
			throws ServiceException;

	SearchGoodsDto searchGoods(
			RequestSearchGoodsDto requestSearchGoodsDto) throws ServiceException;

	SearchSubbranchDto searchSubbranch(
			RequestSearchSubbranchDto requestSearchSubbranchDto)
			throws ServiceException;

	ScoreRuleDto getScoreRule(RequestScoreRuleDto requestScoreRuleDto)
			throws ServiceException;

	ScoreDetailDto getScoreDetail(
			RequestScoreDetailDto requestScoreDetailDto) throws ServiceException;

	GoodsOrderInfoDto GetGoodOrderInfo(
			RequestGetgoodsinfoDto requestGetgoodsinfoDto)
			throws ServiceException;

	/**
	 * GetOrderList and GetMyOrderDetail use their own request and reply types, separate from those
	 * of getMyOrdersList and getOrderDetailByOrderNum.
	 */
	OrderListDto GetOrderList(
			RequestGetOrderListDto requestGetOrderListDto)
			throws ServiceException;

	MyOrderDetailDto GetMyOrderDetail(
			RequestGetMyOrderDetailDto requestGetMyOrderDetailDto)
			throws ServiceException;

	String OrderCancel(RequestOrderDetailDto requestOrderDetailDto)
			throws ServiceException;

	String OrderDelete(RequestOrderDetailDto requestOrderDetailDto)
			throws ServiceException;

	SaveOrderDto OrderPay(RequestPayOrderDto requestPayOrderDto)
			throws ServiceException;

	String OrderReceiveConfirm(
			RequestOrderDetailDto requestOrderDetailDto)
			throws ServiceException;
}
