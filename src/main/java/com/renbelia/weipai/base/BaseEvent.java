package com.renbelia.weipai.base;

/**
 * EventBus推送事件实体基类，用于映射事件数据，后续可以继承该类，比如：<br>
 * \@Entity<br>
 * \@Data @NoArgsConstructor @AllArgsConstructor<br>
 * public class HomeTuiJianEvent extends BaseEvent{<br>
 *     ...<br>
 * }
 */

public class BaseEvent {
}
