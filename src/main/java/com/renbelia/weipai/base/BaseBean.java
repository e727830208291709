package com.renbelia.weipai.base;

/**
 * 网络请求返回实体基类，用于映射网络数据，后续可以继承该类，比如：<br>
 * \@Entity<br>
 * \@Data @NoArgsConstructor @AllArgsConstructor<br>
 * public class HomeTuiJianBean extends BaseBean{<br>
 *     ...<br>
 * }
 */

public class BaseBean {
}
