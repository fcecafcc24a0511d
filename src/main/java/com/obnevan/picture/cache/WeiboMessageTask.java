package com.obnevan.picture.cache;

import com.obnevan.picture.modules.weibo.WeiboApi;

/**
 * Any exception from dingComment is printed and dropped, so no outcome reaches the caller.
 */
class WeiboMessageTask
  implements Runnable
{
  final ShareManager owner;
  private final String message;

  WeiboMessageTask(ShareManager paramShareManager, String paramString)
  {
    this.owner = paramShareManager;
    this.message = paramString;
  }

  public void run()
  {
    try
    {
      WeiboApi.getInstance().dingComment(this.owner.context, this.message);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
