/*
 * An empty subclass of BaseEvent; only its type tells it apart.
 */
package com.renbelia.weipai.account.event;

import com.renbelia.weipai.base.BaseEvent;

public class LoginEvent extends BaseEvent {
}
