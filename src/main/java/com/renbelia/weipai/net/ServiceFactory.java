/*
 * Static shortcuts that fetch the account, home, goods, master and mine API services from the
 * NetManager singleton's default Retrofit. Each goes through getService, so NetManager.init must
 * have run first.
 */
package com.renbelia.weipai.net;

import com.renbelia.weipai.account.service.IAccountService;
import com.renbelia.weipai.goods.service.IGoodsService;
import com.renbelia.weipai.home.request.IHomeService;
import com.renbelia.weipai.master.IMasterService;
import com.renbelia.weipai.mine.IMineService;

public class ServiceFactory {
    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private ServiceFactory() {

    }

    public static IAccountService getAccountService() {
        return NetManager.getInstance().getService(IAccountService.class);
    }

    public static IHomeService getHomeService() {
        return NetManager.getInstance().getService(IHomeService.class);
    }

    public static IGoodsService getGoodsService() {
        return NetManager.getInstance().getService(IGoodsService.class);
    }

    public static IMasterService getMasterService() {
        return NetManager.getInstance().getService(IMasterService.class);
    }

    public static IMineService getMineService() {
        return NetManager.getInstance().getService(IMineService.class);
    }
}
