// Stand-in for com.qiyukf.unicorn.api.msg.UnicornMessage (NetEase Qiyu customer-service SDK, not
// rebuilt): a chat message. The stand-in service has none.
package com.qiyukf.unicorn.api.msg;

public interface UnicornMessage {
}
