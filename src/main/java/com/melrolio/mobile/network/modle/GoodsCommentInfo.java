package com.melrolio.mobile.network.modle;

import com.melrolio.mobile.model.CommentInfo;
import com.melrolio.mobile.model.OrderItem;

/**
 * An order item together with the member's comment on it, which is null when none was written.
 */
public class GoodsCommentInfo {
    private OrderItem orderItem;
    /**
     * May be null, so check it before use. The item's commented flag is a separate field.
     */
    private CommentInfo memberComment;

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public CommentInfo getMemberComment() {
        return memberComment;
    }
}
