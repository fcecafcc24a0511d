/*
 * Handles a tap on a home-page banner. It picks the banner by wrapping the position by the banner
 * count, then splits its ad link into fixed positional fields. For id "61" it dispatches on the
 * key: it opens a weibo or tuba view, starts an external view intent, or sends a download request
 * through the adapter's handler. Any parsing or launch failure is caught and only printed, so a
 * malformed link makes the tap do nothing.
 */
package com.obnevan.picture.modules.homepage.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.download.lib.core.task.DownloadTaskInfo;
import com.obnevan.picture.cache.StatisticsReporter;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.ParsedAction;
import com.obnevan.picture.model.VersionInfo;
import com.obnevan.picture.modules.weibo.views.WeiBoEnlargeActivity;
import com.obnevan.picture.fileutil.FileUtils;

class BannerClickListener implements View.OnClickListener {

	final PictureGridAdapter adapter;
	private final int position;

	BannerClickListener(PictureGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		try {
			// Positions past the banner count wrap around; for example, position 7 with 3 banners
			// picks banner 1. A zero count throws ArithmeticException, which the catch swallows.
			VersionInfo banner = (VersionInfo) adapter.banners.get(position
					% adapter.bannerCount);
			// the banner link is a list of key=value pairs joined by '&'
			String[] keyValue = banner.adUrl.split("&");
			// Fields are read by index, not by key name, so the link needs at least nine pairs in
			// this exact order; fewer pairs, or a pair without '=', throws and the click is
			// dropped.
			String[] kv1 = keyValue[0].split("=");
			String[] kv2 = keyValue[1].split("=");
			String[] kv3 = keyValue[2].split("=");
			String[] kv4 = keyValue[3].split("=");
			String[] kv5 = keyValue[4].split("=");
			String[] kv6 = keyValue[5].split("=");
			String[] kv7 = keyValue[6].split("=");
			String[] kv8 = keyValue[7].split("=");
			String[] kv9 = keyValue[8].split("=");

			// The tenth pair, the package name, is optional; without it packageName stays the
			// empty string.
			String[] kv10 = null;
			if (keyValue.length >= 10)
				kv10 = keyValue[9].split("=");

			String id = kv1[1].trim();
			String key = kv2[1].trim();
			// Since the link was split on '&', an '&' inside the value must be written as "#!" and
			// is restored here, so "a#!b" becomes "a&b". A value containing '=' keeps only the
			// text before its second '='.
			String value = kv3[1].trim().replace("#!", "&");
			String iconPath = kv4[1].trim();
			String bannerText = kv5[1].trim();
			String className = kv6[1].trim();
			String extra = kv7[1].trim();
			String filename = kv8[1].trim();
			String url = kv9[1].trim();
			String packageName = "";
			if (kv10 != null)
				packageName = kv10[1].trim();
			// Links with any other id do nothing. Within id 61, a key matching none of the
			// branches still reaches the statistics report below.
			if (id.equals("61")) {
				if (key.equals("weibo")) {

					ItemSetting item = new ItemSetting();
					ParsedAction action = new ParsedAction();
					item.title = bannerText;
					action.className = className;
					action.extra = extra;
					action.type = 3;
					item.action = action;
					item.type = 4;

					Intent intent = new Intent(adapter.hostActivity, WeiBoEnlargeActivity.class);
					intent.putExtra("weiboitem", item);
					intent.putExtra("position", 0);
					adapter.hostActivity.startActivity(intent);
				} else if (key.equals("website")) {
					final Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(value));
					intent.putExtra("bannerimg", iconPath);
					adapter.hostActivity.startActivity(intent);
				} else if (key.equals("download")) {
					DownloadTaskInfo task = new DownloadTaskInfo();
					task.sourceUrl = value;
					task.savePath = FileUtils.getAppRootPath();
					task.fileName = filename;
					task.url = url;
					task.title = bannerText;

					// The download task travels to the adapter's handler as a Serializable under
					// "download" with what = 10; the handler decides what that code triggers.
					Message msg = new Message();
					msg.what = 10;
					Bundle bundle = new Bundle();
					bundle.putSerializable("download", task);
					msg.setData(bundle);
					adapter.handler.sendMessage(msg);
				} else if (key.equals("tuba")) {
					ItemSetting item = new ItemSetting();
					ParsedAction action = new ParsedAction();
					item.title = bannerText;
					action.type = 1;
					item.action = action;
					action.packageName = packageName;
					item.type = 4;

					Intent intent = new Intent(adapter.hostActivity, WeiBoEnlargeActivity.class);
					intent.putExtra("weiboitem", item);
					intent.putExtra("position", 0);
					adapter.hostActivity.startActivity(intent);

				}
				StatisticsReporter.getInstance().reportEnterBar(adapter.activity, bannerText);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
