/*
 * Extends the stored sticker record with a loaded flag and a string map of decal attributes. It
 * also adds a static parser that reads those attributes from XML, and helpers that test, set and
 * clear bits in the record's long status field. The copy constructor wraps an existing StickerInfo
 * by copying its values field by field.
 */
package com.syvitia.im.core.module.sticker.model;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.StickerInfo;
import com.syvitia.util.Logger;
import com.syvitia.util.xml.ResponseData;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class StickerBean extends StickerInfo {

    public boolean loaded;

    public java.util.Map<String, String> decalAttributes;

    public StickerBean() {
    }

    /**
     * Each StickerInfo property is copied through its setter, one by one. A property added to
     * StickerInfo but not copied here stays at its default in the new bean.
     */
    public StickerBean(StickerInfo sticker) {
        setId(sticker.getId());
        setName(sticker.getName());
        setDisplayName(sticker.getDisplayName());
        setIconPath(sticker.getIconPath());
        setState(sticker.getState());
        setUrl(sticker.getUrl());
        setDesc(sticker.getDesc());
        setCondition(sticker.getCondition());
        setFormat(sticker.getFormat());
        setType(sticker.getType());
        setAuthor(sticker.getAuthor());
        setPrice(sticker.getPrice());
        setSize(sticker.getSize());
        setSource(sticker.getSource());
        setCreatetime(sticker.getCreatetime());
        setImportTime(sticker.getImportTime());
        setVersion(sticker.getVersion());
        setCoverMd5(sticker.getCoverMd5());
        setIsMine(sticker.getIsMine());
        setSort(sticker.getSort());
        setStatus(sticker.getStatus());
        setCount(sticker.getCount());
        setThumbs(sticker.getThumbs());
        setIsFromstore(sticker.getIsFromstore());

        setIconActiveUrl(sticker.getIconActiveUrl());
        setIconInactiveUrl(sticker.getIconInactiveUrl());

        setStickId(sticker.getStickId());
        setIsHide(sticker.getIsHide());
        setRemark(sticker.getRemark());
        setLimitTime(sticker.getLimitTime());

        setPcEmojiIconUrlPrefix(sticker.getPcEmojiIconUrlPrefix());
    }

    /**
     * Always returns a non-null map, which is empty when xml is null or empty. Every reservedecals
     * start tag (name compared case-insensitively) writes the same four keys, so a later tag
     * overwrites an earlier one. If parsing throws, the exception is logged and the entries put so
     * far are returned.
     */
    public static java.util.Map<String, String> parseDecalAttributes(String xml) {
        java.util.Map<String, String> map = new ArrayMap<>();
        if (!TextUtils.isEmpty(xml)) {
            InputStream input = new ByteArrayInputStream(xml.getBytes());
            try {
                ResponseData responseData = new ResponseData();
                responseData.setInput(input, "UTF-8");
                // The loop stops at END_DOCUMENT; only START_TAG events do any work.
                for (int eventType = responseData.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = responseData.next()) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            if (responseData.getName().equalsIgnoreCase("reservedecals")) {
                                String urlListThumb = responseData.getAttributeValue("", "url_listThumb");
                                String sizeListThumb = responseData.getAttributeValue("", "size_listThumb");
                                String taskDepict = responseData.getAttributeValue("", "taskDepict");
                                String taskDetailDepict = responseData.getAttributeValue("", "taskDetailDepict");
                                // Each absent attribute is stored as "" rather than null. A caller
                                // therefore gets "" from get() for all four keys once any
                                // reservedecals tag was seen, and null only when no such tag was
                                // seen.
                                if (urlListThumb == null) {
                                    urlListThumb = "";
                                }
                                map.put("url_listThumb", urlListThumb);
                                if (sizeListThumb == null) {
                                    sizeListThumb = "";
                                }
                                map.put("size_listThumb", sizeListThumb);
                                if (taskDepict == null) {
                                    taskDepict = "";
                                }
                                map.put("taskDepict", taskDepict);
                                if (taskDetailDepict == null) {
                                    taskDetailDepict = "";
                                }
                                map.put("taskDetailDepict", taskDetailDepict);
                                break;
                            } else {
                                break;
                            }
                        case XmlPullParser.END_TAG:
                            break;
                    }
                }
                input.close();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                Logger.d("stickerbean", "ParserXml_exception:" + e.getMessage());
            } catch (Exception e) {
                Logger.d("stickerbean", "ParserXml_exception:" + e.getMessage());
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * True when any of the given bits is set, not all of them. With stored 0b0110,
     * hasStatus(0b0100) is true and hasStatus(0b1001) is false. Passing 0 always gives false.
     */
    public final boolean hasStatus(long status) {
        return (getStatus() & status) != 0;
    }

    /**
     * ORs the bits into the stored mask when isSet is true, and clears them otherwise.
     */
    public final void addStatus(long status, boolean isSet) {
        // Example: with stored 0b0101, addStatus(0b0100, false) stores 0b0001 and
        // addStatus(0b0010, true) stores 0b0111.
        setStatus(isSet ? (getStatus() | status) : (getStatus() & ~status));
    }
}
