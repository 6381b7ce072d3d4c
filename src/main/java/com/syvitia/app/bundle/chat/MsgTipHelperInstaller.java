/*
 * Module listener that, when its module loads, treats the module as a ChatMsgSender and sets its
 * gameConfig field to a new MsgTipHelper built from the stored context.
 */
package com.syvitia.app.bundle.chat;

import android.content.Context;

import com.syvitia.app.bundle.chat.core.send.ChatMsgSender;
import com.syvitia.app.bundle.chat.core.util.tips.MsgTipHelper;
import com.syvitia.im.core.ModuleRegistry;
import com.syvitia.im.core.module.BaseModule;
import com.syvitia.util.Logger;

public final class MsgTipHelperInstaller implements ModuleRegistry.ModuleListener {
  final Context context;

  public MsgTipHelperInstaller(Context context) {
    this.context = context;
  }

  @Override
  public final void onModuleLoaded(BaseModule module) {
    // Unchecked cast: any other module type throws ClassCastException here, so this listener must
    // be registered only for the ChatMsgSender module.
    ChatMsgSender chatMsgSender = (ChatMsgSender) module;
    Logger.debug("ChatModule setResourceString");
    chatMsgSender.gameConfig = new MsgTipHelper(context);
  }
}
