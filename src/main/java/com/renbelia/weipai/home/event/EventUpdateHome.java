package com.renbelia.weipai.home.event;

import com.renbelia.weipai.base.BaseEvent;

/**
 * 首页更新消息
 */

public class EventUpdateHome extends BaseEvent {
}
