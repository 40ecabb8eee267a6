/*
 * Runs a WebServiceImpl through a fixed series of calls against a local ShopServer and prints each
 * result rather than asserting anything. The server answers from its data file, keyed by path or
 * by path plus cmd, so each call here needs a matching entry there. Stopping the server in finally
 * releases its port even when a call throws.
 */
package com.elreza.appfactory.service.impl;

import com.elreza.appfactory.dto.MainContentListDto;
import com.elreza.appfactory.dto.RequestConfigDto;
import com.elreza.appfactory.dto.RequestLoginDto;
import com.elreza.appfactory.dto.RequestMainFormDto;
import com.elreza.appfactory.dto.RequestSaveUserAddressDto;
import com.elreza.appfactory.dto.RequestUserLoginDto;
import com.elreza.appfactory.dto.SpecialGoodsDto;
import com.elreza.appfactory.exceptions.ServiceException;
import com.elreza.appfactory.service.WebService;
import com.elreza.appfactory.stubs.ShopServer;
import com.wwt.wdt.dataservice.WDTContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The library's example: the real service against the stand-in backend,
 * whose answers come from stubs/shop.json. Run it with
 * mvn -q test -Dtest=WebServiceExample
 */
@RunWith(RobolectricTestRunner.class)
public class WebServiceExample {

	@Test
	public void run() throws Exception {
		// This must start before any service call, because it binds the address in
		// UrlConstants.SERVER.
		ShopServer server = new ShopServer("stubs/shop.json");
		try {
			WebService service = new WebServiceImpl();
			WDTContext context = WDTContext.getInstance();

			System.out.println("getConfiguration from the server: ret "
					+ service.getConfiguration(context, new RequestConfigDto(),
							false).getRet());
			// With true, the stored first answer is reused, and the tests see no second request.
			System.out.println("getConfiguration from the cache: ret "
					+ service.getConfiguration(context, new RequestConfigDto(),
							true).getRet());

			RequestUserLoginDto login = new RequestUserLoginDto();
			// ShopServer answers -2 to any id it never issued, so the service renews the session
			// and retries.
			login.setSessionid("expired");
			System.out.println("userLogin with an expired session: ret "
					+ service.userLogin(login).getRet());

			System.out.println("getMainForm: timestamp "
					+ service.getMainForm(new RequestMainFormDto(), context)
							.getTimestamp());
			// If the server's timestamp matches the stored one, the tests show this prints -1.
			System.out.println("getMainForm again: timestamp "
					+ service.getMainForm(new RequestMainFormDto(), context)
							.getTimestamp());

			RequestMainFormDto votes = new RequestMainFormDto();
			votes.setCmd("mainvote");
			// Because the request has a cmd, ShopServer looks up its answer under the path
			// followed by the cmd.
			MainContentListDto list = service.GetMainContentList(votes);
			for (SpecialGoodsDto item : list.getList()) {
				System.out.println("GetMainContentList mainvote: item type "
						+ item.getType());
			}

			// This prints the addressid string taken from the reply.
			System.out.println("addUserAddressItem: address id "
					+ service.addUserAddressItem(new RequestSaveUserAddressDto()));

			try {
				// The example expects this call to throw ServiceException and prints its message.
				service.login(new RequestLoginDto());
			} catch (ServiceException e) {
				System.out.println("login refused: " + e.getMessage());
			}
		} finally {
			server.stop();
		}
	}
}
