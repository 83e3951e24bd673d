/*
 * Empty event class; it carries no data, so only its type can tell a listener anything.
 */
package com.velvadex.android.externalsync.shealth.event;

public class SHealthConnectionEvent {
	
}
