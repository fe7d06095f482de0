/*
 * Singleton that keeps emoji names in English and Simplified Chinese, maps current-language names
 * to drawable IDs, and keeps a most-recent-first list of used emoji persisted in
 * SharedPreferences. init must run first: it fills both name tables from the same string array
 * under two locales, so index i in each table and in emojiResIds names the same emoji. It also
 * builds nameToResMap, creates the recent adapter and registers a locale receiver. loadRecent then
 * attaches the preferences and restores the list, and addRecent updates it, saves it and refreshes
 * the adapter. On a locale change the receiver converts the recent names to English and rebuilds
 * nameToResMap under RECENT_LOCK.
 */
package app.emoji.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;

import app.core.util.TvLogger;
import app.emoji.model.RecentEmoji;

import com.huawei.emoticons.R;
import com.huawei.emoticons.adapter.RecentEmojiAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 管理表情数据的类（多线程、单例、管理最近使用表情数据、管理表情名称及资源ID）
 */
public class EmojiManager {
    public static final String TAG = "b";
    public static EmojiManager instance; // 管理数据的唯一实例
    public static final Object INSTANCE_LOCK = new Object();
    /**
     * RECENT_LOCK is held by init, getResId and rebuildData; INSTANCE_LOCK only guards creation of
     * the singleton.
     */
    public static final Object RECENT_LOCK = new Object();
    /**
     * Keys are array positions stored consecutively from 0, which is what lets the indexOf methods
     * call get with their loop counter.
     */
    public SparseArray<String> englishNames = new SparseArray<String>(); // 英文 emoji 名称数据 (key: 序号 / value: 名称)
    public SparseArray<String> chineseNames = new SparseArray<String>(); // 中文 emoji 名称数据 (key: 序号 / value: 名称)
    /** 应用内全部表情map数据. map （key: 名称 / value: 资源Id) */
    public LinkedHashMap<String, Integer> nameToResMap = new LinkedHashMap<String, Integer>(64);
    public List<RecentEmoji> recentList = new ArrayList<RecentEmoji>(14); // 最近使用的表情列表（最多 14 个）
    /**
     * Assigned only in loadRecent; saveRecent writes through it, so loadRecent must have run
     * before any save.
     */
    public SharedPreferences prefs; // 保存最近使用表情的 SP
    public Context context; // 缓存 context
    public EmojiManager.LocaleReceiver localeReceiver; // 自定义的广播接收者实例，用于接收监听系统语言切换
    /**
     * getResId and fillNameMap both index this array by a name's position, so entry i must be the
     * drawable for entry i of em_emoji_names in every language.
     */
    public static final int[] emojiResIds = new int[]{ // 顺序与 em_emoji_names 中的名称一致
            R.drawable.em_standard_smile, R.drawable.em_standard_relieved, R.drawable.em_standard_grin, R.drawable.em_standard_playful, R.drawable.em_standard_yummy, R.drawable.em_standard_shy,
            R.drawable.em_standard_wink, R.drawable.em_standard_kiss, R.drawable.em_standard_like, R.drawable.em_standard_love, R.drawable.em_standard_lol, R.drawable.em_standard_facepalm,
            R.drawable.em_standard_tears, R.drawable.em_standard_cry, R.drawable.em_standard_confident, R.drawable.em_standard_blush, R.drawable.em_standard_ugh, R.drawable.em_standard_upset,
            R.drawable.em_standard_pleading, R.drawable.em_standard_sad, R.drawable.em_standard_sweat, R.drawable.em_standard_chuckle, R.drawable.em_standard_shh, R.drawable.em_standard_thinking,
            R.drawable.em_standard_bye, R.drawable.em_standard_fine, R.drawable.em_standard_yeah, R.drawable.em_standard_hey, R.drawable.em_standard_cool, R.drawable.em_standard_smirk,
            R.drawable.em_standard_exhausted, R.drawable.em_standard_doubt, R.drawable.em_standard_meh, R.drawable.em_standard_shout, R.drawable.em_standard_angry, R.drawable.em_standard_what,
            R.drawable.em_standard_asleep, R.drawable.em_standard_mindblown, R.drawable.em_standard_woah, R.drawable.em_standard_party, R.drawable.em_standard_idea, R.drawable.em_standard_fighting,
            R.drawable.em_standard_star_eyes, R.drawable.em_standard_shut_up, R.drawable.em_standard_mask, R.drawable.em_standard_fear, R.drawable.em_standard_shocked, R.drawable.em_standard_scream,
            R.drawable.em_standard_knock, R.drawable.em_standard_mess_up, R.drawable.em_standard_confused, R.drawable.em_standard_well,
            R.drawable.em_standard_ok, R.drawable.em_standard_thumb, R.drawable.em_standard_victory, R.drawable.em_standard_finger_heart, R.drawable.em_standard_waving, R.drawable.em_standard_clap,
            R.drawable.em_standard_handsharke, R.drawable.em_standard_respect, R.drawable.em_standard_pray, R.drawable.em_standard_strong,
            R.drawable.em_standard_lips, R.drawable.em_standard_heart, R.drawable.em_standard_heartbreak, R.drawable.em_standard_eyes,
            R.drawable.em_standard_sun, R.drawable.em_standard_moon, R.drawable.em_standard_doge, R.drawable.em_standard_pig, R.drawable.em_standard_book, R.drawable.em_standard_laptop,
            R.drawable.em_standard_tv, R.drawable.em_standard_camera, R.drawable.em_standard_game, R.drawable.em_standard_work, R.drawable.em_standard_speaker, R.drawable.em_standard_car,
            R.drawable.em_standard_plane, R.drawable.em_standard_rocket, R.drawable.em_standard_basketball, R.drawable.em_standard_soccerball, R.drawable.em_standard_run, R.drawable.em_standard_swim,
            R.drawable.em_standard_vacation, R.drawable.em_standard_flower, R.drawable.em_standard_lemon, R.drawable.em_standard_watermelon, R.drawable.em_standard_icecream, R.drawable.em_standard_cake,
            R.drawable.em_standard_bubble_tea, R.drawable.em_standard_coffee, R.drawable.em_standard_cheers, R.drawable.em_standard_beer, R.drawable.em_standard_ramen, R.drawable.em_standard_burger,
            R.drawable.em_standard_poultry_leg, R.drawable.em_standard_pill, R.drawable.em_standard_star, R.drawable.em_standard_lightning, R.drawable.em_standard_fire, R.drawable.em_standard_collision,
            R.drawable.em_standard_no_battery
            , R.drawable.em_standard_no_signal, R.drawable.em_standard_muted, R.drawable.em_standard_exclamation, R.drawable.em_standard_100, R.drawable.em_standard_music, R.drawable.em_standard_bulb, R.drawable.em_standard_candle, R.drawable.em_standard_gift, R.drawable.em_standard_red_pocket, R.drawable.em_standard_balloon, R.drawable.em_standard_celebrate, R.drawable.em_standard_rainbow, R.drawable.em_standard_meetime
    };
    
    /** 获取唯一的对象实例（单例） */
    public static EmojiManager getInstance() {
        // Holding the lock around the null check keeps two threads from each creating an instance.
        synchronized (INSTANCE_LOCK) {
            if (instance == null) {
                instance = new EmojiManager();
            }
            return instance;
        }
    }
    
    /** 同步获取名称到资源ID的映射 nameToResMap */
    public synchronized LinkedHashMap<String, Integer> getNameToResMap() {
        return nameToResMap;
    }
    
    /** 通过中文 或 英文字符是否匹配，判断 app 是否含有这种表情 */
    public boolean hasEmoji(String text) {
        // Chinese names are tried first and English second, so text found in either table counts
        // as present.
        int index = indexOfChineseName(text);
        if (index == -1) { // 匹配失败
            index = indexOfEnglishName(text); // 再判断英文字符是否匹配
        }
        if (index == -1) {
            return false;
        }
        return true;
    }
    
    /** 
     * 按中文或英文名称查找表情的资源ID，找不到时返回 0
     * */
    public int getResId(String text) {
        // 0 is the not-found value; loadRecent and addRecent treat a resId of 0 as an unknown
        // emoji.
        synchronized (RECENT_LOCK) {
            int index = indexOfChineseName(text);
            if (index == -1) { // 匹配失败
                index = indexOfEnglishName(text); // 再判断英文字符是否匹配
            }
            // The bounds check covers a name table longer than emojiResIds: its extra entries
            // yield 0 instead of an exception.
            if (index >= 0 && index < emojiResIds.length) {
                return emojiResIds[index];
            } else {
                TvLogger.logWarning(TAG, "not found for " + text);
                return 0;
            }
        }
    }
    
    /** 从 SP 文件读取最近使用的表情，并刷新 adapter */
    public void loadRecent(Context context) {
        if (context == null) {
            return; // 提前终止方法
        }
        // The preferences handle is created once and reused by later loads and by saveRecent.
        if (prefs == null) {
            prefs = context.getSharedPreferences("EMOJI_RECENT", Context.MODE_PRIVATE);
        }
        String recent = prefs.getString("recent_emoji", "");
        // Otherwise the list is rebuilt in stored order. Names missing from nameToResMap are looked
        // up among the Chinese and English names, and dropped with a log line if still unknown.
        if (TextUtils.isEmpty(recent)) { // 缓存里没读到数据，保留当前列表
            return;
        }
        // saveRecent stores the list as one string joined by ';', so "smile;wink" splits back into
        // two entries in their saved order.
        String[] emojis = recent.split(";");
        // The current list is cleared only after a non-empty stored value has been found.
        recentList.clear();
        for (int i = 0; i < emojis.length; i++) {
            // For example, with a Chinese locale an English name written by syncRecentNames is not
            // a key of nameToResMap, so getResId finds it by its index in englishNames.
            int resId = nameToResMap.containsKey(emojis[i]) ? nameToResMap.get(emojis[i]) : getResId(emojis[i]);
            if (resId != 0) {
                RecentEmoji recentEmoji = new RecentEmoji(emojis[i], resId);
                recentList.add(recentEmoji);
            } else {
                TvLogger.logInfo(TAG, "recent record can not find: " + emojis[i]);
            }
        }
        // recentAdapter is created in init, so init must run before loadRecent.
        this.recentAdapter.updateList(recentList);
    }

    /*
     * 通过 中文 / 英文 字符匹配，将最近使用表情的名称统一替换为英文名称
     * 匹配不到的表情名称置为空，最后保存到 SP 文件
     */
    public final void syncRecentNames() {
        String emojiName;
        // This runs while the old name tables are still loaded, so a name in either language
        // resolves to the English name at the same index.
        for (RecentEmoji emoji : recentList) {
            String oldName = emoji.emojiName; // 原来缓存记录的名称（不管中文还是英文）
            emojiName = "";
            if (!TextUtils.isEmpty(oldName)) {
                int index = indexOfChineseName(oldName);
                if (index != -1) { // 匹配成功
                    emojiName = englishNames.get(index); // 取对应的英文名称
                } else { // 匹配失败
                    index = indexOfEnglishName(oldName); // 再判断英文字符是否匹配
                    if (index != -1) {
                        emojiName = englishNames.get(index); // 取对应的英文名称
                    }
                }
            }
            emoji.emojiName = emojiName; // 更新到 recentList 里面
        }
        // Saving right away leaves the stored names in English before nameToResMap switches to the
        // new language's names.
        saveRecent();
    }
    
    /**
     * 以分号分隔，将最近使用的表情名称保存到 SP 文件
     */
    public final void saveRecent() {
        // Example: names "a" and "b" build "a;b;", and the trailing separator is cut off to give
        // "a;b".
        StringBuilder sb = new StringBuilder();
        for (RecentEmoji emoji : recentList) {
            sb.append(emoji.emojiName);
            sb.append(";");
        }
        // An empty list writes nothing, so the previously stored value stays in place.
        if (sb.length() > 0) {
            String result = sb.substring(0, sb.length() - 1);
            prefs.edit().putString("recent_emoji", result).apply();
        }
    }

    /** 在中文名称集合中查找名称的序号，找不到返回 -1 */
    public final int indexOfChineseName(String text) {
        // The first equal name wins; the scan relies on init having stored the names under
        // consecutive keys starting at 0.
        int size = chineseNames.size();
        for (int i = 0; i < size; i++) {
            if (chineseNames.get(i).equals(text)) { // 匹配成功
                return i;
            }
        }
        return -1; // 匹配失败
    }
    
    /** 在英文名称集合中查找名称的序号，找不到返回 -1 */
    public final int indexOfEnglishName(String text) {
        int size = englishNames.size();
        for (int i = 0; i < size; i++) {
            if (englishNames.get(i).equals(text)) { // 匹配成功
                return i;
            }
        }
        return -1; // 匹配失败
    }

    /**
     * 初始化表情数据：读取英文和中文的表情名称、建立名称到资源ID的映射、
     * 创建最近使用表情的 adapter、注册广播接收者用于监听系统语言切换
     */
    public void init(Context context) {
        if (context == null) {
            return; // 提前终止方法
        }
        synchronized (RECENT_LOCK) { // 线程锁
            this.context = context;
            Locale locale = Locale.getDefault(); // 暂存当前系统语言，等英文数据和中文数据填充完了再切回
            // 1.填充英文emoji名称集合 englishNames
            Resources resources = getLocalizedContext(Locale.ENGLISH).getResources();
            String[] tmpNames = resources.getStringArray(com.huawei.belderel.R.array.em_emoji_names);
            if (tmpNames == null) {
                // lack of english emoji
                TvLogger.logWarning(TAG, "can not get english names");
            } else {
                for (int i = 0; i < tmpNames.length; i++) {
                    englishNames.put(i, tmpNames[i]);
                }
            }
            // 2.填充中文emoji名称集合 chineseNames
            resources = getLocalizedContext(Locale.SIMPLIFIED_CHINESE).getResources();
            tmpNames = resources.getStringArray(com.huawei.belderel.R.array.em_emoji_names);
            if (tmpNames == null) {
                // lack of chinese emoji
                TvLogger.logWarning(TAG, "can not get chinese names");
            } else {
                for (int i = 0; i < tmpNames.length; i++) {
                    chineseNames.put(i, tmpNames[i]);
                }
            }
            // 切回原来的系统语言
            getLocalizedContext(locale);
            // 3.建立 名称 - 资源ID 的map数据
            fillNameMap();
            // 初始化 recent 表情的 adapter
            this.recentAdapter = new RecentEmojiAdapter(context);
            // 4.注册监听语言环境的广播接收（只注册一次）
            if (localeReceiver == null) {
                localeReceiver = new LocaleReceiver(null);
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_LOCALE_CHANGED); // 监听系统语言切换的 Intent API
                this.context.registerReceiver(localeReceiver, filter);
            }
        }
    }
    
    /** 用当前语言的表情名称填充 nameToResMap */
    public final void fillNameMap() {
        // LinkedHashMap keeps the array's order; name i maps to emojiResIds[i], so the names array
        // must not be longer than emojiResIds.
        String[] names = context.getResources().getStringArray(com.huawei.belderel.R.array.em_emoji_names);
        for (int i = 0; i < names.length; i++) {
            nameToResMap.put(names[i], emojiResIds[i]);
        }
    }
    
    /**
     * 修改当前资源配置的语言，并返回对应语言的 Context；context 为空时返回 null
     */
    public final Context getLocalizedContext(Locale locale) {
        // Returns null when init has not yet stored a context.
        if (context == null) {
            return context;
        }
        Configuration config = context.getResources().getConfiguration();
        // The locale is set on the object returned by getConfiguration rather than on a copy,
        // which is why init calls this again with the saved locale to set it back.
        config.setLocale(locale); // 直接修改当前资源的配置
        Context localeContext = context.createConfigurationContext(config);
        return localeContext;
    }
    
    /** 自定义的广播接收者，用于接收监听系统语言的切换 */
    private class LocaleReceiver extends BroadcastReceiver {
        /**
         * The marker argument is ignored; init passes null.
         */
        public LocaleReceiver(ReceiverMarker marker) {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each ACTION_LOCALE_CHANGED broadcast rebuilds the name map and the recent names of
            // the manager that owns this receiver.
            resetData(EmojiManager.this);
        }
    }
    
    /** 语言切换后重建表情数据 */
    public static void resetData(EmojiManager manager) {
        manager.rebuildData();
    }
    
    /**
     * 语言切换后：
     * 1.把最近使用的表情名称替换为英文名称并保存到 SP 文件
     * 2.然后清除map中的原有映射数据
     * 3.再填充当前语言的emoji的map数据
     */
    public final void rebuildData() {
        synchronized (RECENT_LOCK) {
            // Order matters: recent names are converted to English while both name tables can
            // still resolve them, and only then is the map cleared; englishNames and chineseNames
            // are not reloaded here.
            syncRecentNames();
            // Clearing drops keys in the previous language, which would otherwise stay beside the
            // new ones.
            nameToResMap.clear();
            fillNameMap();
        }
    }

    public RecentEmojiAdapter recentAdapter; // 最近使用表情的 adapter

    /** 把表情放到最近使用列表的最前面（去重、最多 14 个），保存并刷新 adapter */
    public void addRecent(RecentEmoji emoji) {
        if (emoji == null) {
            TvLogger.logWarning(TAG, "update recent emoji null");
            return;
        }
        // count tracks kept non-duplicate entries, and the 14th and later are removed. Example:
        // with 14 distinct old entries and a new distinct emoji, entries 1 to 13 stay, entry 14
        // goes, and adding the new one gives 14.
        int maxCount = 14; int count = 0; // 最多保留几个表情
        int resId = getResId(emoji.emojiName);
        Iterator<RecentEmoji> iterator = recentList.iterator(); // Iterator 用于对容器进行循环
        while (iterator.hasNext()) {
            count++;
            RecentEmoji next = iterator.next();
            // An entry is a duplicate if its name equals the new one or, when the new name
            // resolves, it resolves to the same drawable, so the Chinese and English names of one
            // emoji collide.
            if (next.emojiName.equals(emoji.emojiName) || (resId != 0 && getResId(next.emojiName) == resId)) {
                iterator.remove(); // 移除重复的表情
                count--;
            } else if (count >= maxCount) {
                iterator.remove(); // 超过最大数量的emoji进行删除
            }
        }
        // The new emoji goes to the front and the list is then saved and shown; saveRecent needs
        // prefs from loadRecent, and updateList needs recentAdapter from init.
        recentList.add(0, emoji);
        saveRecent();
        recentAdapter.updateList(recentList);
    }

}
