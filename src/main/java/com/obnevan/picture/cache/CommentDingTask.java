/*
 * Runnable that asks WeiboApi to ding one comment using the owning ShareManager's context. Any
 * Exception from the call is printed and swallowed, so a failed ding is never reported to callers.
 */
package com.obnevan.picture.cache;

import com.obnevan.picture.modules.weibo.WeiboApi;

class CommentDingTask
  implements Runnable
{
  final ShareManager owner;
  private final String commentId;

  CommentDingTask(ShareManager owner, String commentId)
  {
    this.owner = owner;
    this.commentId = commentId;
  }

  public void run()
  {
    try
    {
      WeiboApi.getInstance().dingComment(this.owner.context, this.commentId);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
