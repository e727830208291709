package com.renbelia.weipai.base.interf;

/**
 * 主持人
 */

public interface IPresenter {
}
