package com.renbelia.weipai.base.interf;

/**
 * 创建主持人工厂
 */

public interface IPresenterFactory {
    /**
     * 需要使用的 IPresenter。
     *
     * @return IPresenter
     */
    IPresenter createPresenter();
}
