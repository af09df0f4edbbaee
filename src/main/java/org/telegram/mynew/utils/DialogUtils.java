/*
 * Classifies a dialog id as a channel, a bot or a common dialog. It reads the chat or user from
 * the shared MessagesController, and an id that is not known there counts as common.
 */
package org.telegram.mynew.utils;

import org.telegram.messenger.MessagesController;
import org.telegram.mynew.constants.ModuleType;
import org.telegram.tgnet.TLRPC;

public class DialogUtils {

	/**
	 * A dialog id's lower 32 bits are a user id when positive and a chat id, negated, when
	 * negative.
	 */
	public static int getChannelType(long dialogId) {
		// Casting keeps only the lower 32 bits. For example, -9202 gives lowerId -9202 and looks
		// up chat 9202, while 0 matches neither branch and returns COMMON.
		int lowerId = (int) dialogId;
		if (lowerId < 0) {
			TLRPC.Chat chat = MessagesController.getInstance().getChat(-lowerId);
			if (chat != null && chat.broadcast) {
				return ModuleType.CHANNEL;
			}
		} else if (lowerId > 0) {
			TLRPC.User user = MessagesController.getInstance().getUser(lowerId);
			if (user != null && user.bot) {
				return ModuleType.BOT;
			}
		}
		return ModuleType.COMMON;
	}
}
