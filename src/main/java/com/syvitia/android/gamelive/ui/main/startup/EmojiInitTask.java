/*
 * Installs the built-in sticker pack 1001 from the bundled emoji/1001.zip for the current account
 * and records the app version code once the pack counts as installed. call reads the stored
 * version and a per-account 8bits flag from SystemConfig; when the pack's source directory exists,
 * the flag is set and the sticker manager's version code equals the stored one, unpacking is
 * skipped. Otherwise it unpacks, deletes the old rows and items for id 1001, then saves and
 * imports a new StickerInfo and sets the flag. Any exception is printed and swallowed, and the
 * task returns null.
 */
package com.syvitia.android.gamelive.ui.main.startup;

import android.content.Context;

import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.dao.StickerInfoDao;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.StickerInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.emoticon.StickerManager;
import com.syvitia.im.core.module.emoticon.StickerPaths;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.Logger;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 本地表情初始化
 */
public final class EmojiInitTask implements Callable<Void> {

    final StartupPresenter presenter;
    final Context context;

    public EmojiInitTask(StartupPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public Void call() throws Exception {
        Logger.d("firstTask start");
        // 版本信息，如果版本不一样，就重新解压,但升级只解压8bit
        int sVersion_8bit = SystemConfig.getInstance().getInt("version", 0);
        // The running app's version code, written back as version only after the pack is found or
        // installed.
        int jVersion_8bit = ActivityContextUtil.getVersionCode(context);
        try {
            String path;
            //安装8bit文件ZIP包
            StickerManager stickerManager = Bootstrap.getInstance().getStickerManager();
            Context cxt = context;

            boolean emojiReleased = false;

            // With no logged-in account nothing is installed and emojiReleased stays false, so
            // version is not updated and the next run tries again.
            AccountInfo account = ModuleManager.getInstance().getAccountService().getAccountInfo();
            if (account != null) {
                // The key carries the user name, so each account on the device keeps its own
                // install marker.
                boolean b_8bits = SystemConfig.getInstance().getBoolean("emoji_" + account.getUserName() + "_8bits", false);
                int cVesion_8bit = ActivityContextUtil.getVersionCode(stickerManager.getContext());
                path = StickerPaths.getNativeDir() + File.separator + "1001" + "/source";
                boolean b = (new File(path)).exists();
                //判断表情1001文件是否存在或者已经解析过 8bit
                if (b && b_8bits && cVesion_8bit == sVersion_8bit) {
                    emojiReleased = true;
                } else {
                    AccountInfo accountInfo = ModuleManager.getInstance().getAccountService().getAccountInfo();

                    // If unpacking fails nothing else changes and the flag stays unset, so the
                    // next run retries.
                    boolean unpackSuccess = StickerManager.installBuiltinSticker(cxt, "emoji/1001.zip", 1001L);
                    if (unpackSuccess) {
                        StickerInfo stickerInfo = new StickerInfo();
                        stickerInfo.setStickId(1001L);
                        stickerInfo.setName("8bit");
                        stickerInfo.setDisplayName("Level Up!");
                        stickerInfo.setState(5);
                        stickerInfo.setCount(24);
                        stickerInfo.setUrl("http://static.cdn.example/GameIM/Emoji/SysEmoji/1463466723");
                        stickerInfo.setIconPath("http://static.cdn.example/GameIM/Emoji/profileimg/1463462607");
                        stickerInfo.setImportTime(System.currentTimeMillis());
                        stickerInfo.setSource(0);
                        stickerInfo.setStatus(63L);
                        stickerInfo.setSize(0);
                        stickerInfo.setAuthor("");
                        stickerInfo.setDesc("There's no level requirement to use these stickers! Collect the set and share them with your friends!");
                        stickerInfo.setVersion("1");
                        stickerInfo.setLimitTime("0");
                        // Format and type are derived from the same mask passed to setStatus, so
                        // they stay consistent with it.
                        stickerInfo.setFormat(ConvertUtil.hasFlag(63L, 4L) ? 1 : 0);
                        stickerInfo.setType(ConvertUtil.hasFlag(63L, 16L) ? 0 : 1);
                        stickerInfo.setCreatetime((long) 1463462608);
                        stickerInfo.setCoverMd5("http://static.cdn.example/GameIM/Emoji/bannerimg/1463466723");
                        stickerInfo.setPcEmojiIconUrlPrefix("http://static.cdn.example/GameIM/Emoji/emoji_icon/");
                        stickerInfo.setIsMine(1);
                        stickerInfo.setIconInactiveUrl("http://static.cdn.example/GameIM/Emoji/emoji_icon_unchosen/8bit");
                        stickerInfo.setIconActiveUrl("http://static.cdn.example/GameIM/Emoji/emoji_icon_chosen/8bit");
                        stickerInfo.setRemark("<reservedecals url_listThumb=\"http://static.cdn.example/GameIM/Emoji/profileimg/1463466723\" size_listThumb=\"0\" ></reservedecals>");
                        stickerInfo.setThumbs("e7a080e6f5eae2a7721815579879efec,82985aff76ea641f9c15ef857981d58c,b674bd467d553cbedbcb108f3a69590a,1c0d7dff4912147b89691caa5625ad80,470edaefd82d04a98b033f1cd961d98a,751bf55a9653a463cabb051dace56748,207a8950283d6a96946afafd3f04a436,4a1d487764b24a81c530a72d472e9310,1ac428f039bffc37b637d775f1ae3733,ea0af58a931747782c18d1eb202d3dfa,4df0c2ec950b9c6f146fa0f91707aaa3,480128062ecce8524712ef050c95bc28,ee5d383033f64f6ac8704540df7affc8,24f396d5e660df2813ca55e71476be56,a2a43759bcc990970d15dae376435602,bc0e2fe9d99ac94e58b9172770511fad,b2d42c0e917c928a0476271c133993ee,96e9653c90bf3de7cf2020e869ce862e,bd64db728c520b888f063effc26203c5,f23e6a5b9c896c7804ea8fea98f6b069,2da2e8bb047dd810c6a179dcccd20ba9,43b271dfad19396cf0d6f48ea530fff9,9b17a3374aa1975033cb7128d8336254,bc2591c4e667d1a23117a041231f96f8");

                        // Removes existing rows for sticker 1001 straight through greenDAO without
                        // detaching cached entities, then clears its items, so only the new record
                        // remains after the save.
                        QueryBuilder.internalCreate(Bootstrap.getSystemSettings().dao.getDaoSession().stickerInfoDao)
                                .where(StickerInfoDao.Properties.stickIdProperty.eq(1001L))
                                .buildDelete().executeDeleteWithoutDetachingEntities();

                        StickerManager.removeStickerItems(1001L);

                        // Saved and then imported, only after the old data for 1001 is gone.
                        StickerManager.saveSticker(stickerInfo, false);
                        StickerManager.importSticker(stickerInfo);
                        //表情包是否解析标志
                        SystemConfig.getInstance().putBoolean("emoji_" + accountInfo.getUserName() + "_8bits", true);
                        SystemConfig.getInstance().commit();
                        emojiReleased = true;
                    }
                }
            }
            // version advances only when the pack was already present or has just been installed.
            if (emojiReleased) {
                //更新安装包标志
                SystemConfig.getInstance().putInt("version", jVersion_8bit);
                SystemConfig.getInstance().commit();
            }
        } catch (Exception e) {
            // Any failure in the install is printed and dropped; the task still logs its end and
            // returns normally.
            e.printStackTrace();
        }
        Logger.d("firstTask end");
        return null;
    }
}
