package com.syvitia.app.bundle.chat;

/**
 * Declares no members; the module-loaded listener lives in MsgTipHelperInstaller.
 */
public final class ChatModule {
}
