package com.syvitia.app.bundle.chat;

/**
 * Declares no members; the module-loaded listener lives in ChatModule$1.
 */
public final class ChatModule {
}
