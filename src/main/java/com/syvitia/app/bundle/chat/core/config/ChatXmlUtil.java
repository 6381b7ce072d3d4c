/*
 * Converts chat message payloads between XML strings and app models in both directions. Most parse
 * methods pass the string to XmlUtil.parseXml with an anonymous DefaultResultListener, which
 * copies the attributes of one named element into a model captured by the callback. parseNotifyMsg
 * and parseMissionType instead walk the events of a ResponseData pull parser themselves. Each
 * build method writes a msg element wrapping a single element whose attributes hold the model
 * fields, closes the StringWriter in finally and returns null if serializing throws. A builder
 * writes the same attribute names its paired parser or listener class reads, so a rename must
 * change both sides.
 */
package com.syvitia.app.bundle.chat.core.config;

import android.text.TextUtils;

import com.syvitia.util.Logger;
import com.syvitia.util.xml.ResponseData;
import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.model.LiveListBean;
import com.syvitia.app.bundle.chat.core.model.MsgReceipt;
import com.syvitia.app.bundle.chat.core.model.RevokeMessage;
import com.syvitia.app.bundle.chat.core.text.res.TextManager;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.im.core.listener.DefaultResultListener;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.im.core.util.XmlUtil;
import com.syvitia.im.core.xml.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * All members are static, and the class keeps no state between calls.
 */
public final class ChatXmlUtil {
	/**
	 * Returns null for empty input or when parsing throws. Otherwise it returns a receipt even if
	 * no receipt element was found, with the fields left at their defaults.
	 */
	public static MsgReceipt parseReceipt(String pContent) {
		if (TextUtils.isEmpty(pContent)) {
			return null;
		}
        final MsgReceipt receipt = new MsgReceipt();
        try {
			XmlUtil.parseXml(pContent, new DefaultResultListener() {
                    @Override
                    public void onResult(ResponseData reader) {
                        super.onResult(reader);
                        if ("receipt".equalsIgnoreCase(reader.getName())) {
                            receipt.fromUserName = reader.getAttributeValue("", "fromusername");
                            receipt.toUserName = reader.getAttributeValue("", "tousername");
                            String beginId = reader.getAttributeValue("", "beginmsgid");
                            String endId = reader.getAttributeValue("", "endmsgid");
                            // A missing or empty message id becomes 0 rather than being passed to
                            // ConvertUtil.toInt.
                            receipt.BeginMsgId = TextUtils.isEmpty(beginId) ? 0 : ConvertUtil.toInt(beginId);
                            receipt.EndMsgId = TextUtils.isEmpty(endId) ? 0 : ConvertUtil.toInt(endId);
                        }
                    }
                });
			return receipt;
		} catch (final Exception e) {
		}
       return null;
	}
	
	/**
	 * Has the same contract as parseReceipt. It returns null for empty input or a parse exception,
	 * and otherwise a RevokeMessage whose serverMsgId comes from the msgid attribute of the recall
	 * element.
	 */
	public static RevokeMessage parseRevokeMessage(String pContent) {
		if (TextUtils.isEmpty(pContent)) {
			return null;
		}
		final RevokeMessage revokeMessage = new RevokeMessage();
		try {
			XmlUtil.parseXml(pContent, new DefaultResultListener() {
				@Override
				public void onResult(ResponseData reader) {
					super.onResult(reader);
					if ("recall".equalsIgnoreCase(reader.getName())) {
						// The id is converted without an empty check, so what an absent msgid
						// yields depends on ConvertUtil.toInt.
						revokeMessage.serverMsgId = ConvertUtil.toInt(reader.getAttributeValue("", "msgid"));
					}
				}
			});
			return revokeMessage;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Returns a two-slot array: slot 0 holds the content attribute of the msg element, and slot 1
	 * lists the members. When msg is given, both slots are also written into its content and file
	 * path, and the file path is handed to CardMsgHelper.setAtUsers. Returns null for empty input
	 * or when parsing throws.
	 */
	public static String[] parseTextWithMembers(String pContent, final ChatMsg msg) {
		if (TextUtils.isEmpty(pContent)) {
			return null;
		}
		final String[] result = new String[2];
		// Collects the member list across callbacks, with each member appending its id, CR,
		// nickname and CR.
		final StringBuilder builder = new StringBuilder();
		try {
			XmlUtil.parseXml(pContent, new DefaultResultListener() {
                    @Override
                    public void onResult(ResponseData reader) {
                        super.onResult(reader);
                        String name = reader.getName();
                        if ("msg".equalsIgnoreCase(name)) {
                            if (null != result) {
                                result[0] = reader.getAttributeValue("", "content");
                            }
                        }
                        
                        if ("member".equalsIgnoreCase(name)) {
                            String userId = reader.getAttributeValue("", "username");
                            String nickName =reader.getAttributeValue("", "nickname");
                            String accId = reader.getAttributeValue("", "accid");
                            // accid takes precedence, and username is used only when accid is
                            // empty.
                            if (TextUtils.isEmpty(accId)) {
                                builder.append(userId);
                            } else {
                                builder.append(accId);
                            }
                            // For a member flagged with istagall, the mention made of @, the
                            // nickname and a tab is replaced in the content by one built from text
                            // 3000 of TextManager. That replacement text is also what the member
                            // list records as the nickname. The replacement needs result[0] to be
                            // set already, so the msg element must be reported before the member.
                            if (!TextUtils.isEmpty(reader.getAttributeValue("", "istagall")) && !TextUtils.isEmpty(result[0])) {
                                String oldAtStr = "@" + nickName + "\t";
                                TextManager.getInstance();
                                nickName = TextManager.getTexts().getText(3000);
                                String newAtStr = "@" + nickName + "\t";
                                result[0] = result[0].replace(oldAtStr, newAtStr);
                            }
                            builder.append("\r");
                            builder.append(nickName);
                            builder.append("\r");
                        }
                    }
                });
			String membersStr = builder.toString();
			// Drops the trailing CR of the last member, so members a (Ann) and b (Bob) give a CR
			// Ann CR b CR Bob.
			if (membersStr.endsWith("\r")) {
				result[1] = builder.substring(0, builder.length() - 1);
			} else {
				result[1] = membersStr;
			}

			if (msg != null) {
				msg.setContent(result[0]);
				msg.setFilePath(result[1]);
				// setAtUsers receives the member string that was just stored in file path.
				CardMsgHelper.setAtUsers(msg, msg.getFilePath());
			}
			return result;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Fills msg from whichever of imgmsg, videomsg or voicemsg is reported, and does nothing when
	 * msg is null. There is no catch here. A non-numeric number attribute throws
	 * NumberFormatException from parseInt or Long.parseLong inside the callback, and what follows
	 * depends on XmlUtil.parseXml.
	 */
	public static void parseMediaInfo(String pContent, final ChatMsg msg) {
		if (TextUtils.isEmpty(pContent)) {
			return;
		}
        XmlUtil.parseXml(pContent, new DefaultResultListener() {
                @Override
                public void onResult(ResponseData reader) {
                    super.onResult(reader);
                    String name = reader.getName();
                    if ("imgmsg".equalsIgnoreCase(name) && null != msg) {
                        String width = reader.getAttributeValue("", "thumbW");
                        String height = reader.getAttributeValue("", "thumbH");
                        // bigurl is stored in both url and file url, and buildImgXml writes it
                        // back from file url.
                        String fileUrl = reader.getAttributeValue("", "bigurl");
                        String thumbUrl = reader.getAttributeValue("", "thumburl");
                        // buildImgXml writes orgurl only for quality 1 images that have an
                        // original. For any other image, orgImg receives whatever
                        // getAttributeValue returns for an absent attribute.
                        String orgUrl = reader.getAttributeValue("", "orgurl");
                        
                        msg.setWidth(parseInt(width));
                        msg.setHeight(parseInt(height));
                        msg.setUrl(fileUrl);
                        msg.setFileThumbUrl(thumbUrl);
                        msg.setFileUrl(fileUrl);
                        msg.setOrgImg(orgUrl);
                    } else if ("videomsg".equalsIgnoreCase(name) && null != msg) {
                        String url = reader.getAttributeValue("", "videourl");
                        String thumbUrl = reader.getAttributeValue("", "thumburl");
                        String videoSize = reader.getAttributeValue("", "videosize");
                        String length = reader.getAttributeValue("", "playlength");
                        String w = reader.getAttributeValue("", "thumbW");
                        String h = reader.getAttributeValue("", "thumbH");
                        msg.setFileThumbUrl(thumbUrl);
                        msg.setUrl(url);
                        msg.setFileUrl(url);
                        msg.setLength(parseInt(length));
                        msg.setWidth(parseInt(w));
                        msg.setHeight(parseInt(h));
                        // An absent size becomes 0; for example, videosize 2048 gives 2048 and no
                        // videosize gives 0.
                        msg.setVideoFileSize(TextUtils.isEmpty(videoSize) ? 0 : Long.parseLong(videoSize));
                        
                    } else if ("voicemsg".equalsIgnoreCase(name) && null != msg) {
                        String length = reader.getAttributeValue("", "voicelength");
                        String voiceUrl = reader.getAttributeValue("", "voiceurl");
                        msg.setUrl(voiceUrl);
                        // The voice url is copied into url, file path and file url alike.
                        msg.setFilePath(voiceUrl);
                        msg.setFileUrl(voiceUrl);
                        msg.setLength(parseInt(length));
                    }
                }
            });
	}

	/**
	 * Null or empty becomes 0, and any other text must be a plain decimal int. For example, 120
	 * gives 120, while 12px throws NumberFormatException from Integer.parseInt.
	 */
	static int parseInt(String value) {
		return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
	}

	/**
	 * Walks the pull parser by hand and returns notifytype and content of the msg element as a
	 * two-slot array. Returns null when the input is empty or has no msg element. If several msg
	 * elements appear, the last one wins. Parse errors are printed, and whatever was collected
	 * before them is returned.
	 */
	public static String[] parseNotifyMsg(String content) {
		if (TextUtils.isEmpty(content)) {
			return null;
		}

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
                content.getBytes());
        ResponseData parser;
        String[] result = null;
        try {
            parser = new ResponseData();
            parser.setInput(inputStream, "UTF-8");

            int event = parser.getEventType();
            // Only START_TAG events do work, and every event advances with next().
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if ("msg".equalsIgnoreCase(parser.getName())) {
                        try {
                            String type = parser.getAttributeValue("", "notifytype");
                            String text = parser.getAttributeValue("", "content");
                            
                            // The array is allocated at the first msg element, so a document
                            // without one returns null.
                            if (null == result) {
                                result = new String[2];
                            }
                            
                            result[0] = type;
                            result[1] = text;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                }
                event = parser.next();
            }

            inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns the missiontype attribute of the last missionmsg element as a long, or 0 for empty
	 * input. When no such element exists, or parsing fails before reaching one, null is passed to
	 * ConvertUtil.toLong.
	 */
	public static long parseMissionType(String pContent) {
		if (TextUtils.isEmpty(pContent)) {
			return 0;
		}

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				pContent.getBytes());
		ResponseData parser;
		String missionType = null;
		try {
			parser = new ResponseData();
			parser.setInput(inputStream, "UTF-8");

			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("missionmsg".equalsIgnoreCase(parser.getName())) {
						try {
						    missionType = parser.getAttributeValue("", "missiontype");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				}
				event = parser.next();
			}
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ConvertUtil.toLong(missionType);
	}
	
	/************************************************ Build ******************************************/
	
	/**
	 * 录播分享消息
	 */
	public static String buildHistoryVideoShareXml(HistoryVideoItem historyVideoItem,int bIfollowed) {
		
		// Writes a historyvideoshare element from historyVideoItem, with empty strings in place of
		// null or empty text fields. A non-empty admin nickname gets one trailing space, ifollowed
		// is written as 0, and the bIfollowed argument goes into sharemode. A null item or null
		// tVideoTag throws inside the try, and the method returns null.
		XmlSerializer xmlSerializer = new XmlSerializer();
		StringWriter writer = new StringWriter();
		try {
			xmlSerializer.setOutput(writer);
			xmlSerializer.startDocument("UTF-8", true);
			xmlSerializer.startTag("", "msg");
			// parseLiveList reads this element back when isHistoryVideo is true. It stores every
			// attribute except ifollowed, and sharemode goes to shareMode.
			xmlSerializer.startTag("", "historyvideoshare");
			xmlSerializer.attribute("", "roomid", String.valueOf(historyVideoItem.iRoomID));
			xmlSerializer.attribute("", "videoid",String.valueOf(historyVideoItem.iVideoId));
			xmlSerializer.attribute("", "videourl", TextUtils.isEmpty(historyVideoItem.pcVideoUrl)?"":historyVideoItem.pcVideoUrl);
			xmlSerializer.attribute("", "videocover", TextUtils.isEmpty(historyVideoItem.pcVideoCover)?"":historyVideoItem.pcVideoCover);
			xmlSerializer.attribute("", "videotitle",TextUtils.isEmpty(historyVideoItem.pcVideoTitle)?"":historyVideoItem.pcVideoTitle);
			xmlSerializer.attribute("", "adminusername", TextUtils.isEmpty(historyVideoItem.pcAdminUserName)?"":historyVideoItem.pcAdminUserName);
			xmlSerializer.attribute("", "adminnickname",TextUtils.isEmpty(historyVideoItem.pcAdminNickName)?"":historyVideoItem.pcAdminNickName + " ");
			xmlSerializer.attribute("", "adminlevel", String.valueOf(historyVideoItem.iAdminLevel));
			xmlSerializer.attribute("", "ifollowed", String.valueOf(0));
			xmlSerializer.attribute("", "iviewCount", String.valueOf(historyVideoItem.iViewCount));
			xmlSerializer.attribute("", "adminheadimg", TextUtils.isEmpty(historyVideoItem.pcAdminHeadImg)? "":historyVideoItem.pcAdminHeadImg);
			xmlSerializer.attribute("", "sharemode", String.valueOf(bIfollowed));
			xmlSerializer.attribute("", "tagid", String.valueOf(historyVideoItem.tVideoTag.iTagId));
			xmlSerializer.endTag("", "historyvideoshare");
			xmlSerializer.endTag("", "msg");
			xmlSerializer.endDocument();
			// The text is taken before finally closes the writer, and closing a StringWriter has
			// no effect on its buffer.
			return writer.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.d("link", ex.getMessage());
		} finally {
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only when serializing threw.
		return null;
	}
	/**
	 * 切片分享消息
	 */
	public static String buildClipShareXml(ClipInfo clipInfo){
		// Builds <msg><clipshare .../></msg> with the attribute names parseClipShare reads back.
		// A non-empty anchor nickname is written with one trailing space appended. Returns null if
		// serializing throws.
		XmlSerializer xmlSerializer = new XmlSerializer();
		StringWriter writer = new StringWriter();
		try {
			xmlSerializer.setOutput(writer);
			xmlSerializer.startDocument("UTF-8", true);
			xmlSerializer.startTag("", "msg");
			xmlSerializer.startTag("", "clipshare");
			xmlSerializer.attribute("", "iClipId", String.valueOf(clipInfo.iClipId));
			xmlSerializer.attribute("", "iVideoId",String.valueOf(clipInfo.iVideoId));
			// parseClipShare stores this nickname back with the trailing space still on it.
			xmlSerializer.attribute("", "pcAnchorNickName",TextUtils.isEmpty(clipInfo.pcAnchorNickName) ? "" : clipInfo.pcAnchorNickName + " ");
			xmlSerializer.attribute("", "pcAnchorHeadImg", getValue(clipInfo.pcAnchorHeadImg));
			xmlSerializer.attribute("", "pcVideoCover", getValue(clipInfo.pcVideoCover));
			xmlSerializer.attribute("", "pcVideoTitle", getValue(clipInfo.pcVideoTitle));
			xmlSerializer.attribute("", "pcClipUrl", getValue(clipInfo.pcClipUrl));
			xmlSerializer.endTag("", "clipshare");
			xmlSerializer.endTag("", "msg");
			xmlSerializer.endDocument();
			return writer.toString();

		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.d("link", ex.getMessage());
		} finally {
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
/**
 * 视频直播分享消息
 */
	public static String buildLiveShareXml(GameLiveRoomItem liveRoomItem,int bIFollowed) {
		// Writes a liveshare element that parseLiveList reads back when isHistoryVideo is false.
		// bIFollowed becomes sharemode, the room tag id becomes tagid, and null or empty text
		// fields are written as empty strings. A null item or null tRoomTag ends in the catch and
		// gives a null result.
		XmlSerializer xmlSerializer = new XmlSerializer();
		StringWriter writer = new StringWriter();
		try {
			xmlSerializer.setOutput(writer);
			xmlSerializer.startDocument("UTF-8", true);
			xmlSerializer.startTag("", "msg");
			xmlSerializer.startTag("", "liveshare");
			xmlSerializer.attribute("", "roomid", String.valueOf(liveRoomItem.iRoomID));
			xmlSerializer.attribute("", "roomcover",TextUtils.isEmpty(liveRoomItem.pcRoomCover)? "" : liveRoomItem.pcRoomCover);
			xmlSerializer.attribute("", "roomname", TextUtils.isEmpty(liveRoomItem.pcRoomName)? "" : liveRoomItem.pcRoomName);
			xmlSerializer.attribute("", "adminheadimg", getValue(liveRoomItem.pcAdminHeadImg));
			xmlSerializer.attribute("", "adminusername",getValue(liveRoomItem.pcAdminUserName));
			xmlSerializer.attribute("", "adminnickname", getValue(liveRoomItem.pcAdminNickName));
			xmlSerializer.attribute("", "sharemode", String.valueOf(bIFollowed));
			xmlSerializer.attribute("", "tagid", String.valueOf(liveRoomItem.tRoomTag.iTagId));
			xmlSerializer.endTag("", "liveshare");
			xmlSerializer.endTag("", "msg");
			xmlSerializer.endDocument();
			return writer.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.d("link", ex.getMessage());
		} finally {
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Maps null or empty to an empty string, so each attribute written through it gets a text
	 * value.
	 */
	private static String getValue(String value) {
		return TextUtils.isEmpty(value) ? "":value;
	}

	/**
	 * Writes an emoji element with emoji_key from md5 and emojiurl from url. Both values are
	 * passed as they are, without the getValue step other builders use.
	 */
	public static String buildEmojiXml(ChatMsg chatMsg) {
        XmlSerializer xmlSerializer = new XmlSerializer();
        StringWriter writer = new StringWriter();
        try {
            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag("", "msg");
            xmlSerializer.startTag("", "emoji");
            xmlSerializer.attribute("", "emoji_key", chatMsg.getMd5());
            xmlSerializer.attribute("", "emojiurl", chatMsg.getUrl());
            xmlSerializer.endTag("", "emoji");
            xmlSerializer.endTag("", "msg");
            xmlSerializer.endDocument();
            return writer.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.d("link", ex.getMessage());
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
	/**
	 * Writes an imgmsg element that parseMediaInfo reads back. bigurl comes from file url, and
	 * thumbW and thumbH come from width and height. Each size attribute is the constant 0.
	 */
	public static String buildImgXml(ChatMsg chatMsg) {
        XmlSerializer xmlSerializer = new XmlSerializer();
        StringWriter writer = new StringWriter();
        try {
            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag("", "msg");
            xmlSerializer.startTag("", "imgmsg");

            // The original image is sent only when quality is 1 and an original exists. Otherwise
            // orgurl and orgsize are left out entirely.
            if (1 == chatMsg.getQuality() && !TextUtils.isEmpty(chatMsg.getOrgImg())){
                xmlSerializer.attribute("", "orgurl", getValue(chatMsg.getOrgImg()));
                xmlSerializer.attribute("", "orgsize", "0");
            }
            xmlSerializer.attribute("", "bigurl",getValue(chatMsg.getFileUrl()));
            xmlSerializer.attribute("", "bigsize", "0");
            xmlSerializer.attribute("", "thumbW", String.valueOf(chatMsg.getWidth()));
            xmlSerializer.attribute("", "thumbH", String.valueOf(chatMsg.getHeight()));
            xmlSerializer.attribute("", "thumbsize", "0");
            xmlSerializer.attribute("", "thumburl", getValue(chatMsg.getFileThumbUrl()));

            xmlSerializer.endTag("", "imgmsg");
            xmlSerializer.endTag("", "msg");
            xmlSerializer.endDocument();
            return writer.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.d("link", ex.getMessage());
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
	/**
	 * Inverse of CardMsgListener, using the same field mapping. For example, length 1, height 2
	 * and seq 20 are written as isOfficial 1, gender 2 and age 20. Returns null for a null
	 * message.
	 */
	public static String buildCardXml(ChatMsg chatMsg) {
        if (null == chatMsg) {
            return null;
        }
        XmlSerializer xmlSerializer = new XmlSerializer();
        StringWriter writer = new StringWriter();
        try {
            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag("", "msg");
            xmlSerializer.startTag("", "cardmsg");
            xmlSerializer.attribute("", "username", getValue(chatMsg.getContent()));
            xmlSerializer.attribute("", "nickname", getValue(chatMsg.getFilePath()));
            xmlSerializer.attribute("", "isOfficial", String.valueOf(chatMsg.getLength()));
            xmlSerializer.attribute("", "gender", String.valueOf(chatMsg.getHeight()));
            xmlSerializer.attribute("", "age", String.valueOf(chatMsg.getSeq()));
            xmlSerializer.attribute("", "avatarurl", getValue(chatMsg.getUrl()));
            xmlSerializer.endTag("", "cardmsg");
            xmlSerializer.endTag("", "msg");
            xmlSerializer.endDocument();
            return writer.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.d("link", ex.getMessage());
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
	/**
	 * Writes a linkmsg element for LinkMsgListener. An empty host falls back to the url itself,
	 * and the other empty fields become empty strings. The url is written exactly as passed.
	 */
	public static String buildLinkXml(String url, String host, String des, String title, String imageUrl) {
        XmlSerializer xmlSerializer = new XmlSerializer();
        StringWriter writer = new StringWriter();
        try {
            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag("", "msg");
            xmlSerializer.startTag("", "linkmsg");
            xmlSerializer.attribute("", "htmlUrl", url);
            xmlSerializer.attribute("", "htmlHost", TextUtils.isEmpty(host) ? url : host);
            xmlSerializer.attribute("", "htmlDes", TextUtils.isEmpty(des) ? "" : des);
            xmlSerializer.attribute("", "htmlTitle", TextUtils.isEmpty(title) ? "" : title);
            xmlSerializer.attribute("", "htmlImUrl", TextUtils.isEmpty(imageUrl) ? "" : imageUrl);

            xmlSerializer.endTag("", "linkmsg");
            xmlSerializer.endTag("", "msg");
            xmlSerializer.endDocument();
            return writer.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.d("link", ex.getMessage());
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
	/**
	 * Writes a videomsg element that parseMediaInfo reads back. thumbsize is written as an empty
	 * string rather than the 0 used in buildImgXml, and parseMediaInfo does not read it.
	 */
	public static String buildVideoXml(ChatMsg chatMsg) {
        XmlSerializer xmlSerializer = new XmlSerializer();
        StringWriter writer = new StringWriter();
        try {
            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag("", "msg");
            xmlSerializer.startTag("", "videomsg");

            xmlSerializer.attribute("", "videourl", getValue(chatMsg.getFileUrl()));
            // parseMediaInfo reads videosize back with Long.parseLong, so a size beyond the int
            // range survives the round trip.
            xmlSerializer.attribute("", "videosize", String.valueOf(chatMsg.getVideoFileSize()));
            xmlSerializer.attribute("", "playlength", String.valueOf(chatMsg.getLength()));
            xmlSerializer.attribute("", "thumbW", String.valueOf(chatMsg.getWidth()));
            xmlSerializer.attribute("", "thumbH", String.valueOf(chatMsg.getHeight()));
            xmlSerializer.attribute("", "thumbsize", "");
            xmlSerializer.attribute("", "thumburl", getValue(chatMsg.getFileThumbUrl()));

            xmlSerializer.endTag("", "videomsg");
            xmlSerializer.endTag("", "msg");
            xmlSerializer.endDocument();
            return writer.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.d("link", ex.getMessage());
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
	//切片分享消息
	public static ClipInfo parseClipShare(String pContent){
		// Returns a new ClipInfo unless parseXml throws, since the input is not checked for empty
		// and no exception is caught here. Without a clipshare element, the fields keep their
		// defaults.
		final ClipInfo clipInfo =new ClipInfo();
		XmlUtil.parseXml(pContent, new DefaultResultListener() {
			
			@Override
			public void onResult(ResponseData reader) {
				super.onResult(reader);
				String name = reader.getName();
				if("clipshare".equalsIgnoreCase(name)){
					String iClipId = reader.getAttributeValue("", "iClipId");
					String iVideoId = reader.getAttributeValue("", "iVideoId");
					String pcAnchorNickName = reader.getAttributeValue("", "pcAnchorNickName");
					String pcAnchorHeadImg = reader.getAttributeValue("", "pcAnchorHeadImg");
					String pcVideoCover = reader.getAttributeValue("", "pcVideoCover");
					String pcVideoTitle = reader.getAttributeValue("", "pcVideoTitle");
					String pcClipUrl = reader.getAttributeValue("", "pcClipUrl");
					// Ids go through ConvertUtil.toLong, and the text fields are stored exactly as
					// read.
					clipInfo.iClipId= ConvertUtil.toLong(iClipId);
					clipInfo.iVideoId = ConvertUtil.toLong(iVideoId);
					clipInfo.pcAnchorNickName = pcAnchorNickName;
					clipInfo.pcAnchorHeadImg = pcAnchorHeadImg;
					clipInfo.pcVideoCover = pcVideoCover;
					clipInfo.pcVideoTitle = pcVideoTitle;
					clipInfo.pcClipUrl = pcClipUrl;
				}
				
				
			}
		});
		return clipInfo;
	}
	/**
	 * 视频分享消息
	 */
	public static LiveListBean parseLiveList(String pContent, final boolean isHistoryVideo) {
		// isHistoryVideo picks which element is read: historyvideoshare fills videoItem, liveshare
		// fills roomItem, and the other element is ignored. The result object is returned either
		// way, with the item left unset if its element is absent.
		final LiveListBean liveListBean = new LiveListBean();
		XmlUtil.parseXml(pContent, new DefaultResultListener() {
			
			@Override
			public void onResult(ResponseData reader) {
				super.onResult(reader);
				String name = reader.getName();

				if(isHistoryVideo){
					if("historyvideoshare".equalsIgnoreCase(name)){
						String videoid = reader.getAttributeValue("", "videoid");
						String roomid = reader.getAttributeValue("", "roomid");
						String videourl = reader.getAttributeValue("", "videourl");
						String videocover = reader.getAttributeValue("", "videocover");
						String videotitle = reader.getAttributeValue("", "videotitle");
						String adminusername =reader.getAttributeValue("", "adminusername");
						String adminnickname = reader.getAttributeValue("", "adminnickname");
						String adminlevel = reader.getAttributeValue("", "adminlevel");
						String ifollowed =reader.getAttributeValue("", "ifollowed");
						String iviewCount = reader.getAttributeValue("", "iviewCount");
						String adminheadimg = reader.getAttributeValue("", "adminheadimg");
						String tagid = reader.getAttributeValue("", "tagid");
						HistoryVideoItem historyVideoItem = new HistoryVideoItem();
						historyVideoItem.iRoomID= ConvertUtil.toLong(roomid);
						historyVideoItem.iVideoId = ConvertUtil.toLong(videoid);
						historyVideoItem.pcVideoUrl=videourl;
						historyVideoItem.pcVideoCover = videocover;
						historyVideoItem.pcVideoTitle = videotitle;
						historyVideoItem.pcAdminUserName=adminusername;
						historyVideoItem.pcAdminNickName = adminnickname;
						historyVideoItem.pcAdminHeadImg = adminheadimg;
						historyVideoItem.iAdminLevel=ConvertUtil.toInt(adminlevel);
						historyVideoItem.iViewCount= ConvertUtil.toInt(iviewCount);
						historyVideoItem.tVideoTag.iTagId=ConvertUtil.toLong(tagid);
						liveListBean.videoItem = historyVideoItem;
					}
				}else{
					if("liveshare".equalsIgnoreCase(name)){
						String roomid = reader.getAttributeValue("", "roomid");
						String cauid = reader.getAttributeValue("", "cauid");
						String roomcover = reader.getAttributeValue("", "roomcover");
						String roomname = reader.getAttributeValue("", "roomname");
						String adminheadimg = reader.getAttributeValue("", "adminheadimg");
						String adminusername = reader.getAttributeValue("", "adminusername");
						String adminnickname = reader.getAttributeValue("", "adminnickname");
						String tagid = reader.getAttributeValue("", "tagid");
						GameLiveRoomItem GameLiveRoomItem = new GameLiveRoomItem();
						GameLiveRoomItem.iRoomID= ConvertUtil.toLong(roomid);
						GameLiveRoomItem.pcRoomCover=roomcover;
						GameLiveRoomItem.pcRoomName =roomname;
						GameLiveRoomItem.pcAdminHeadImg = adminheadimg;
						GameLiveRoomItem.pcAdminNickName = adminnickname;
						GameLiveRoomItem.pcAdminUserName = adminusername;
						GameLiveRoomItem.tRoomTag.iTagId= ConvertUtil.toLong(tagid);
						liveListBean.roomItem = GameLiveRoomItem;
					}
				}

				// This runs for every element reported, not only the matching one, so shareMode
				// ends with the value from the last element the parser reports. An element without
				// sharemode overwrites an earlier value with whatever ConvertUtil.toInt returns
				// for the missing attribute.
				String sharemode = reader.getAttributeValue("", "sharemode");
				liveListBean.shareMode = ConvertUtil.toInt(sharemode);

			}
		});
		return liveListBean;
	}
	/**
	 * Writes a voicemsg element. parseMediaInfo reads voicelength back through parseInt and copies
	 * voiceurl into url, file path and file url.
	 */
	public static String buildVoiceXml(ChatMsg chatMsg) {
        XmlSerializer xmlSerializer = new XmlSerializer();
        StringWriter writer = new StringWriter();
        try {
            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag("", "msg");
            xmlSerializer.startTag("", "voicemsg");
            xmlSerializer.attribute("", "voicelength", String.valueOf(chatMsg.getLength()));
            xmlSerializer.attribute("", "voiceurl", getValue(chatMsg.getFileUrl()));
            xmlSerializer.endTag("", "voicemsg");
            xmlSerializer.endTag("", "msg");
            xmlSerializer.endDocument();
            return writer.toString();
        } catch(Exception ex) {
            ex.printStackTrace();
            Logger.d("link", ex.getMessage());
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
	/**
	 * Writes a challengeshare element for ChallengeMsgListener, with empty strings for null or
	 * empty arguments.
	 */
	public static String buildChallengeShareXml(String challengeId, String title, String picUrl) {
        XmlSerializer xmlSerializer = new XmlSerializer();
        StringWriter writer = new StringWriter();
        try {
            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag("", "msg");
            xmlSerializer.startTag("", "challengeshare");
            xmlSerializer.attribute("", "challengeid", TextUtils.isEmpty(challengeId) ? "" : challengeId);
            xmlSerializer.attribute("", "title", TextUtils.isEmpty(title) ? "" : title);
            xmlSerializer.attribute("", "picurl", TextUtils.isEmpty(picUrl) ? "" : picUrl);
            xmlSerializer.endTag("", "challengeshare");
            xmlSerializer.endTag("", "msg");
            xmlSerializer.endDocument();
            return writer.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.d("link", ex.getMessage());
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
