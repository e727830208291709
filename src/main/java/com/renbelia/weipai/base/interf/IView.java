package com.renbelia.weipai.base.interf;

/**
 * view 相当于最上层，需要实现这个接口，从而去使用具体的数据（主持人对象创建......）
 */

public interface IView {
}
