/*
 * Provides static helpers that build strings with StringBuilder, StringBuffer and string
 * concatenation, write those strings to several logging back ends, fill caller-supplied maps,
 * lists and sets, and wrap a few Android, Glide and RxJava calls. The class has no fields, so
 * calls share no state. The only shared objects are the builders, buffers, maps and collections
 * the caller passes in, and the helpers change these in place. From newBuilder onward, most
 * methods forward under other names or argument orders to the earlier ones, so a change in a
 * target method reaches every forwarder. Where a helper returns a builder's text, that text
 * includes whatever the builder held before the call.
 */
package app.log;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import io.reactivex.rxjava3.core.Observable;

import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;
import app.blur.LogUtil;
import app.auth.RetryWithDelay;
import app.log2.Logger;
import app.common.util.AppUtils;
import app.bus.KeyedEventBus;
import app.res.HomeUtils;


import com.alibaba.fastjson.parser.JSONLexerBase;
import com.alibaba.fastjson.parser.JSONScanner;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.messages.engine.mts.common.MtsMessageParams;
import com.huawei.caas.messages.engine.mts.utils.MtsLog;
import com.huawei.caas.messages.engine.provider.MessageTable;
import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.belnevex.message.chat.ui.inputbar.InputBarWidget;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.usp.UspLog;


import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared static helpers for string building, logging and collection setup.
 */
public class Helpers {
    /**
     * Reads the lexer's character at i + skipForward + skipBack. Both offsets are added, so
     * stepping backwards needs a negative skipBack. For example, i = 10, skipForward = 2 and
     * skipBack = -1 read charAt(11). The index goes to the lexer without any bounds check here.
     */
    public static char lexerCharAt(int i, int skipForward, int skipBack, JSONLexerBase jSONLexerBase) {
        return jSONLexerBase.charAt(((i + skipForward) + skipBack));
    }

    /**
     * Uses the same index arithmetic as lexerCharAt, but on a JSONScanner: i = 0, skipForward = 3
     * and skipBack = 1 read charAt(4). The sum is plain int addition, so very large offsets wrap
     * around before the scanner sees them.
     */
    public static char scannerCharAt(int i, int skipForward, int skipBack, JSONScanner jSONScanner) {
        return jSONScanner.charAt(((i + skipForward) + skipBack));
    }

    /**
     * Subtracts f2 from f, multiplies by f3, then adds f4. For example, f = 5, f2 = 1, f3 = 2 and
     * f4 = 3 give (4 * 2) + 3 = 11. With f3 = 0 the result is f4 for any f.
     */
    public static float scaleAndOffsetFloat(float f, float f2, float f3, float f4) {
        return ((f - f2) * f3) + f4;
    }

    /**
     * Plain int addition, so overflow wraps silently: Integer.MAX_VALUE + 1 + 0 + 0 yields
     * Integer.MIN_VALUE.
     */
    public static int sumOfFour(int i, int i2, int i3, int i4) {
        return i + i2 + i3 + i4;
    }


    /**
     * Looks up dimension resource i in whole pixels, multiplies it by i2 and subtracts the product
     * from i3. With an 8 px dimension, i2 = 3 and i3 = 100 the result is 76. An unknown id makes
     * getDimensionPixelSize throw Resources.NotFoundException.
     */
    public static int subtractScaledDimen(Resources resources, int i, int i2, int i3) {
        return i3 - (resources.getDimensionPixelSize(i) * i2);
    }

    /**
     * Computes j * j2 + j3 + j4 in long arithmetic. For example, j = 3, j2 = 4, j3 = 5 and j4 = 6
     * give 12 + 5 + 6 = 23.
     */
    public static long multiplyAddLong(long j, long j2, long j3, long j4) {
        return (j2 * j) + j3 + j4;
    }

    /**
     * The returned Intent carries no action, component or data, only the one extra under key str.
     * The caller must add any target before using it.
     */
    public static Intent makeIntentWithExtra(String str, Serializable serializable) {
        Intent intent = new Intent();
        intent.putExtra(str, serializable);
        return intent;
    }

    /**
     * Appends the MessageTable authority and then str to the caller's builder, and parses the
     * builder's whole text. Anything sb already held comes first in the URI, so any scheme prefix
     * must already be in sb. The builder keeps the appended text afterwards.
     */
    public static Uri buildAuthorityUri(StringBuilder sb, String str) {
        sb.append(MessageTable.getAuthority());
        sb.append(str);
        return Uri.parse(sb.toString());
    }

    /**
     * The bundle's class loader is set to the one that loaded cls before the read, so the
     * parcelable's class can be found when the bundle unparcels. Reading first would use the
     * default loader. The loader stays set on the bundle, and a missing key returns null.
     */
    public static Parcelable getParcelableFromBundle(Class cls, Bundle bundle, String str) {
        bundle.setClassLoader(cls.getClassLoader());
        return bundle.getParcelable(str);
    }

    /**
     * Builds a Glide request for str with the given options but does not start it; the caller
     * still has to call into or submit. Glide.with(context) ties the request to that context's
     * lifecycle.
     */
    public static RequestBuilder<Drawable> loadRequestFor(Context context, String str, BaseRequestOptions<?> imageRequestOptionsBuilder) {
        return Glide.with(context).load(str).apply(imageRequestOptionsBuilder);
    }

    /**
     * Returns a new Observable in which a RetryWithDelay built from i and i2 decides, after an
     * error, whether and when to resubscribe to bytesHelper. The source itself is unchanged, so
     * only subscribers of the returned Observable get this behaviour.
     */
    public static <T> Observable<T> wrapDimension(int i, int i2, Observable<T> bytesHelper) {
        return bytesHelper.retryWhen(new RetryWithDelay(i, i2));
    }



    /**
     * Reads the serializable extra through a SafeIntent wrapped around the intent, not from the
     * intent directly.
     */
    public static Serializable getSerializableSafe(Intent intent, String str) {
        return new SafeIntent(intent).getSerializableExtra(str);
    }

    /**
     * Stores c under key obj, boxed to Character, and replaces any earlier value for that key. It
     * then returns c2 boxed; the stored char and the returned char are independent.
     */
    public static Character putCharReturn(char c, HashMap hashMap, Object obj, char c2) {
        hashMap.put(obj, c);
        return c2;
    }

    /**
     * Writes l into the ContentValues under str, then reads a long from column str2 of the
     * cursor's current row. The cursor must already be positioned on a row. getColumnIndex gives
     * -1 for a column the query did not return, and that index goes straight into getLong.
     */
    public static Long putLongAndRead(ContentValues contentValues, String str, Long l, Cursor cursor, String str2) {
        contentValues.put(str, l);
        return cursor.getLong(cursor.getColumnIndex(str2));
    }

    /**
     * Reads the next string from the parcel and returns obj instead when a null was written. The
     * read advances the parcel position, so it must sit at the same point in the read order as the
     * matching write.
     */
    public static Object readStringOrDefault(Parcel parcel, Object obj) {
        return Optional.<Object>ofNullable(parcel.readString()).orElse(obj);
    }

    /**
     * Counts from the end: i = 1 gives the last element and i = 2 the one before it, so a
     * five-element list with i = 2 reads index 3. An i of 0 asks for index size, and an i greater
     * than size gives a negative index; the list rejects both with IndexOutOfBoundsException.
     */
    public static Object elementFromEnd(List list, int i) {
        return list.get(list.size() - i);
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        // The builder belongs to the caller and keeps the appended text. The returned string also
        // includes anything sb held before.
        // RecyclerView's own label (view, adapter, layout manager, context), read through the
        // public getters.
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:"
                + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    /**
     * Class.getName returns the binary name, so a nested class appears as Outer$Inner and an int
     * array as [I.
     */
    public static String appendClassName(Class cls, StringBuilder sb) {
        sb.append(cls.getName());
        return sb.toString();
    }

    /**
     * Writes the simple name twice, with str between and str2 after. For class Foo, str "=" and
     * str2 ";", an empty builder becomes "Foo=Foo;". An anonymous class has an empty simple name,
     * so only str and str2 appear.
     */
    public static String appendSimpleNamePair(Class cls, StringBuilder sb, String str, String str2) {
        sb.append(cls.getSimpleName());
        sb.append(str);
        sb.append(cls.getSimpleName());
        sb.append(str2);
        return sb.toString();
    }

    /**
     * For an exception without a message, the four characters "null" are appended, because
     * StringBuilder.append writes a null string that way.
     */
    public static String appendExceptionMessage(Exception exc, StringBuilder sb) {
        sb.append(exc.getMessage());
        return sb.toString();
    }

    /**
     * Uses the runtime class of obj, not its declared type. A null obj throws NullPointerException
     * before anything is appended.
     */
    public static String appendObjectClassName(Object obj, StringBuilder sb) {
        sb.append(obj.getClass().getName());
        return sb.toString();
    }

    /**
     * Appending the Class object itself uses Class.toString, so the text starts with "class " or
     * "interface ", e.g. "class java.lang.String". appendObjectClassName writes only the name.
     */
    public static String appendObjectClass(Object obj, StringBuilder sb, String str) {
        sb.append(obj.getClass());
        sb.append(str);
        return sb.toString();
    }

    /**
     * String concatenation turns a null str into "null", so concatStringInt(null, 5) returns
     * "null5".
     */
    public static String concatStringInt(String str, int i) {
        return str + i;
    }

    public static String concatStringIntString(String str, int i, String str2) {
        return str + i + str2;
    }

    /**
     * Joins label, number, label, number: ("w=", 3, ",h=", 4) gives "w=3,h=4".
     */
    public static String concatStringIntStringInt(String str, int i, String str2, int i2) {
        return str + i + str2 + i2;
    }

    public static String concatStringLong(String str, long j) {
        return str + j;
    }

    /**
     * obj becomes text through String.valueOf, so a null obj adds "null" and does not throw.
     */
    public static String concatStringObject(String str, Object obj) {
        return str + obj;
    }

    public static String concatStringObjectString(String str, Object obj, String str2) {
        return str + obj + str2;
    }

    public static String concatFour(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }

    public static String concatFive(String str, String str2, String str3, String str4, String str5) {
        return str + str2 + str3 + str4 + str5;
    }

    /**
     * Only str passes through MoreStrings.toSafeString before it reaches the builder; the char c
     * is appended as given.
     */
    public static String appendSafeStringChar(String str, StringBuilder sb, char c) {
        sb.append(MoreStrings.toSafeString(str));
        sb.append(c);
        return sb.toString();
    }

    /**
     * Reads the name of the thread running this call at that moment, so one builder filled from
     * different threads records different names. str2 goes between the name and obj.
     */
    public static String appendThreadNameAndObject(String str, StringBuilder sb, String str2, Object obj) {
        Thread currentThread = Thread.currentThread();
        sb.append(currentThread.getName());
        sb.append(str2);
        sb.append(obj);
        return sb.toString();
    }

    public static String appendIntChar(StringBuilder sb, int i, char c) {
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    public static String appendIntString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String appendIntStringInt(StringBuilder sb, int i, String str, int i2) {
        sb.append(i);
        sb.append(str);
        sb.append(i2);
        return sb.toString();
    }

    public static String appendLongChar(StringBuilder sb, long j, char c) {
        sb.append(j);
        sb.append(c);
        return sb.toString();
    }

    public static String appendObjectChar(StringBuilder sb, Object obj, char c) {
        sb.append(obj);
        sb.append(c);
        return sb.toString();
    }

    public static String appendObjectString(StringBuilder sb, Object obj, String str) {
        sb.append(obj);
        sb.append(str);
        return sb.toString();
    }

    public static String appendStringChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    public static String appendStringTwoChars(StringBuilder sb, String str, char c, char c2) {
        sb.append(str);
        sb.append(c);
        sb.append(c2);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * The boolean is written as the text "true" or "false", followed by c.
     */
    public static String appendBoolChar(StringBuilder sb, boolean z, char c) {
        sb.append(z);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Formats the current wall-clock time with the caller's pattern and time zone. A
     * SimpleDateFormat keeps mutable state while formatting, so an instance shared between threads
     * needs outside synchronization.
     */
    public static String formatNow(SimpleDateFormat simpleDateFormat) {
        return simpleDateFormat.format(new Date());
    }

    /**
     * i is only the starting capacity, and the builder grows past it as needed. A negative i
     * throws NegativeArraySizeException before str is appended.
     */
    public static StringBuilder newBuilderWithCapacity(int i, String str) {
        return new StringBuilder(i).append(str);
    }

    /**
     * For example, ("size ", 3, "x", 4, ".") yields a builder holding "size 3x4." that the caller
     * can keep appending to.
     */
    public static StringBuilder buildFiveParts(String str, int i, String str2, int i2, String str3) {
        return new StringBuilder().append(str).append(i).append(str2).append(i2).append(str3);
    }

    public static StringBuilder buildThreeParts(String str, long j, String str2) {
        return new StringBuilder().append(str).append(j).append(str2);
    }

    /**
     * Appends i to sb, copies sb's whole text into stringBuffer and returns a fresh builder
     * holding only str. sb is not cleared: if sb held "a=" and i is 1, stringBuffer gains "a=1",
     * and passing sb again would copy that "a=1" a second time.
     */
    public static StringBuilder appendAndWrap(StringBuilder sb, int i, StringBuffer stringBuffer, String str) {
        sb.append(i);
        stringBuffer.append(sb.toString());
        return new StringBuilder().append(str);
    }

    /**
     * Puts obj under the boxed key i, replacing any earlier entry, then returns a new list
     * presized for i2 that holds only obj2. A negative i2 makes the ArrayList constructor throw
     * IllegalArgumentException, but only after the map has already changed.
     */
    public static ArrayList putAndNewListOne(int i, Map map, Object obj, int i2, Object obj2) {
        map.put(i, obj);
        ArrayList arrayList = new ArrayList(i2);
        arrayList.add(obj2);
        return arrayList;
    }

    /**
     * Makes the same map update, then returns a new list holding obj2 and obj3 in that order. i2
     * only presizes the list and does not cap it.
     */
    public static ArrayList putAndNewListTwo(int i, Map map, Object obj, int i2, Object obj2, Object obj3) {
        map.put(i, obj);
        ArrayList arrayList = new ArrayList(i2);
        arrayList.add(obj2);
        arrayList.add(obj3);
        return arrayList;
    }

    /**
     * obj goes into the caller's list and obj2 into the map under key i. The returned list is a
     * different, empty one with capacity i2.
     */
    public static ArrayList addAndPutNewList(ArrayList arrayList, Object obj, int i, Map map, Object obj2, int i2) {
        arrayList.add(obj);
        map.put(i, obj2);
        return new ArrayList(i2);
    }

    /**
     * The capacity i only sizes the table. If obj equals obj3, the second put replaces the first,
     * and the map holds one entry with value obj4.
     */
    public static HashMap newHashMapPair(int i, Object obj, Object obj2, Object obj3, Object obj4) {
        HashMap hashMap = new HashMap(i);
        hashMap.put(obj, obj2);
        hashMap.put(obj3, obj4);
        return hashMap;
    }

    /**
     * Returns an empty Optional when mActivityRef.get() yields null, and otherwise that value
     * wrapped. inputBarWidget itself must not be null.
     */
    public static Optional optionalOfInputBar(InputBarWidget inputBarWidget) {
        return Optional.ofNullable(inputBarWidget.mActivityRef.get());
    }

    /**
     * i, f and i2 are the ConcurrentHashMap's initial capacity, load factor and concurrency level.
     * The resulting set allows concurrent add and remove, but it rejects null elements with
     * NullPointerException, as its backing map does. A non-positive f or i2, or a negative i,
     * throws IllegalArgumentException.
     */
    public static Set newConcurrentSet(int i, float f, int i2) {
        return Collections.newSetFromMap(new ConcurrentHashMap(i, f, i2));
    }

    /**
     * Wraps code i and message str in a new ErrorStatus and hands it to onError on the calling
     * thread.
     */
    public static void sendErrorStatus(int i, String str, CloudRequestHandler cloudRequestHandler) {
        cloudRequestHandler.onError(new ErrorStatus(i, str));
    }


    /**
     * Resolves color resource i against the context's theme, so theme attributes used by the color
     * are applied. This getColor overload needs API level 23 or later, and an unknown id throws
     * Resources.NotFoundException.
     */
    public static void setTextColorFromRes(Context context, Resources resources, int i, TextView textView) {
        textView.setTextColor(resources.getColor(i, context.getTheme()));
    }

    /**
     * Unlike loadRequestFor, this starts the load at once and targets imageView, which replaces
     * any earlier Glide request on that view.
     */
    public static void loadInto(Context context, String str, BaseRequestOptions<?> imageRequestOptionsBuilder, ImageView imageView) {
        Glide.with(context).load(str).apply(imageRequestOptionsBuilder).into(imageView);
    }

    /**
     * obtainMessage takes a pooled Message with what set to i and target set to handler. setData
     * attaches the bundle, and sendToTarget queues the message, so handleMessage later runs on the
     * handler's looper thread rather than the caller's.
     */
    public static void sendMessageWithData(Handler handler, int i, Bundle bundle) {
        Message obtainMessage = handler.obtainMessage(i);
        obtainMessage.setData(bundle);
        obtainMessage.sendToTarget();
    }

    /**
     * Appends the global message id and sequence text that MtsLog builds from mtsMessageParams to
     * the caller's builder, which keeps it.
     */
    public static void appendMtsLog(MtsMessageParams mtsMessageParams, StringBuilder sb) {
        sb.append(MtsLog.getMtsGlobalMsgIdAndMsgSeqLog(mtsMessageParams));
        sb.toString();
    }

    /**
     * The exception message goes into the caller's builder first, so the error line logged under
     * tag str is the builder's earlier text followed by the message. The builder keeps the message
     * afterwards.
     */
    public static void logExceptionHms(Exception exc, StringBuilder sb, String str) {
        sb.append(exc.getMessage());
        HMSLog.e(str, sb.toString());
    }

    /**
     * Follows the same pattern as logExceptionHms but logs through Logger.error, passing z
     * unchanged in front of the tag.
     */
    public static void logExceptionTo(Exception exc, StringBuilder sb, String str, boolean z) {
        sb.append(exc.getMessage());
        Logger.error(z, str, sb.toString());
    }

    /**
     * Uses the runtime simple name of obj. For an anonymous class that name is empty, so the
     * warning carries only the builder's earlier text.
     */
    public static void logClassSimpleName(Object obj, StringBuilder sb, String str, boolean z) {
        sb.append(obj.getClass().getSimpleName());
        Logger.warn(z, str, sb.toString());
    }

    /**
     * The span runs from i2 to str.length() + i, so str "abc" with i = 5 and i2 = 5 covers 5 to 8.
     * i3 carries the span flags. An end past the text, or before i2, makes setSpan throw
     * IndexOutOfBoundsException.
     */
    public static void setSpanAt(String str, int i, SpannableString spannableString, Object obj, int i2, int i3) {
        spannableString.setSpan(obj, i2, str.length() + i, i3);
    }

    /**
     * The message comes first and the tag third: the text is str followed by i, logged at debug
     * level under tag str2, with z passed through.
     */
    public static void logDebugOffset(String str, int i, String str2, boolean z) {
        HwLogUtil.d(str2, str + i, z);
    }

    /**
     * Packs the key and the intent into one KeyedEventBus.Event and posts it; delivery is left to
     * KeyedEventBus.
     */
    public static void postEventIntent(String str, Intent intent) {
        KeyedEventBus.post(new KeyedEventBus.Event(str, intent));
    }

    /**
     * Uses the same argument order as logDebugOffset. obj becomes text through String.valueOf, so
     * a null obj prints "null".
     */
    public static void logInfoConcat(String str, Object obj, String str2, boolean z) {
        HwLogUtil.i(str2, str + obj, z);
    }

    public static void concatTwo(String str, String str2) {
        String str3 = str + str2;
    }

    /**
     * i is passed as the log priority and str3 as the tag. The message is str directly followed by
     * str2, with no separator.
     */
    public static void printLogln(String str, String str2, int i, String str3) {
        com.huawei.hms.framework.common.Logger.println(i, str3, str + str2);
    }

    public static void concatThree(String str, String str2, String str3) {
        String str4 = str + str2 + str3;
    }

    /**
     * The debug line is written before onError is called, so the log entry exists even if the
     * handler then throws.
     */
    public static void reportErrorWithLog(String str, String str2, boolean z, int i, String str3, CloudRequestHandler cloudRequestHandler) {
        Logger.debug(z, str, str2);
        cloudRequestHandler.onError(new ErrorStatus(i, str3));
    }

    /**
     * Only str is passed through AppUtils.maskSensitive; c and str2 are appended as given.
     */
    public static void appendSafeMaskChar(String str, StringBuilder sb, char c, String str2) {
        sb.append(AppUtils.maskSensitive(str));
        sb.append(c);
        sb.append(str2);
    }

    /**
     * Appends the result of LogMasker.maskId on str, not str itself, then writes the builder's
     * whole text through ConnectionLog at level i.
     */
    public static void appendMaskedInt(String str, StringBuilder sb, int i) {
        sb.append(LogMasker.maskId(str));
        ConnectionLog.log(i, sb.toString());
    }

    /**
     * str passes through MoreStrings.maskPhoneNumber, and str2 follows unmasked.
     */
    public static void appendMaskedPhone(String str, StringBuilder sb, String str2) {
        sb.append(MoreStrings.maskPhoneNumber(str));
        sb.append(str2);
    }

    public static void concatBool(String str, boolean z) {
        String str2 = str + z;
    }

    /**
     * Each StringBuffer.append is synchronized on its own, but these are three separate calls, so
     * another thread using the same buffer can write between them.
     */
    public static void appendThreeToBuffer(StringBuffer stringBuffer, String str, String str2, String str3) {
        stringBuffer.append(str);
        stringBuffer.append(str2);
        stringBuffer.append(str3);
    }

    /**
     * i becomes part of the text, while i2 is used only as the ConnectionLog level.
     */
    public static void appendIntAndLog(StringBuilder sb, int i, int i2) {
        sb.append(i);
        ConnectionLog.log(i2, sb.toString());
    }

    public static void appendFourParts(StringBuilder sb, int i, String str, int i2, String str2) {
        sb.append(i);
        sb.append(str);
        sb.append(i2);
        sb.append(str2);
    }

    /**
     * The first Logger.warn argument is fixed at true here, whereas logClassSimpleName takes it
     * from the caller. th is passed on together with the text.
     */
    public static void logThrowableWithInt(StringBuilder sb, int i, String str, Throwable th) {
        sb.append(i);
        Logger.warn(true, str, sb.toString(), th);
    }

    public static void appendStrCharStrVoid(StringBuilder sb, String str, char c, String str2) {
        sb.append(str);
        sb.append(c);
        sb.append(str2);
    }

    public static void appendThreeStrings(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
    }

    public static void appendFourStrings(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    /**
     * Duplicates collapse, so the set grows by zero to four elements. Whether a null element is
     * accepted depends on the set passed in.
     */
    public static void appendSetAll(Set set, Object obj, Object obj2, Object obj3, Object obj4) {
        set.add(obj);
        set.add(obj2);
        set.add(obj3);
        set.add(obj4);
    }

    /**
     * The product id is read through getDeviceInfo(), and the answer comes from
     * HomeUtils.hasDeviceId alone. A null device info throws NullPointerException.
     */
    public static boolean isProdIdSupported(HilinkDeviceEntity hilinkDeviceEntity) {
        return HomeUtils.hasDeviceId(hilinkDeviceEntity.getDeviceInfo().getProdId());
    }

    /**
     * A relative path is resolved against the process working directory. The result reflects a
     * single moment, and the file can appear or vanish right after the check.
     */
    public static boolean fileExists(String str) {
        return new File(str).exists();
    }

    /**
     * Computes (f3 - |f - f2|) * f4, so f = 3, f2 = 5, f3 = 4 and f4 = 0.5 give (4 - 2) * 0.5 = 1.
     * Nothing bounds the result: once |f - f2| exceeds f3, it turns negative.
     */
    public static float clampedScale(float f, float f2, float f3, float f4) {
        return (f3 - Math.abs(f - f2)) * f4;
    }

    /**
     * Computes (i + i2) - i3 - i4, e.g. (10 + 5) - 3 - 2 = 10. Overflow wraps as in sumOfFour.
     */
    public static int subtractSum(int i, int i2, int i3, int i4) {
        return (i + i2) - i3 - i4;
    }

    /**
     * The StringBuilder(String) constructor throws NullPointerException on a null str, whereas
     * newBuilderOf and newBuilderE append a null as "null".
     */
    public static String newBuilderConcat(String str, String str2) {
        return new StringBuilder(str).append(str2).toString();
    }

    public static String concatThreeB(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static String concatBoolB(String str, boolean z) {
        return str + z;
    }

    public static String appendThreeReturn(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    /**
     * Appending to an empty builder means a null str gives a builder holding "null" rather than an
     * exception.
     */
    public static StringBuilder newBuilderOf(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder newBuilderStrIntStr(String str, int i, String str2) {
        return new StringBuilder().append(str).append(i).append(str2);
    }

    public static StringBuilder newBuilderStrObjStr(String str, Object obj, String str2) {
        return new StringBuilder().append(str).append(obj).append(str2);
    }

    /**
     * str seeds the builder through the constructor, so it must not be null. The other four
     * strings go through append and may be null.
     */
    public static StringBuilder newBuilderFiveStr(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }

    public static void appendExceptionVoid(Exception exc, StringBuilder sb) {
        sb.append(exc.getMessage());
        sb.toString();
    }

    public static void concatIntB(String str, int i) {
        String str2 = str + i;
    }

    public static void concatFourB(String str, int i, String str2, int i2) {
        String str3 = str + i + str2 + i2;
    }

    public static void logErrorInt(String str, int i, String str2, boolean z) {
        HwLogUtil.e(str2, str + i, z);
    }

    public static void concatLongB(String str, long j) {
        String str2 = str + j;
    }

    public static void concatObjB(String str, Object obj) {
        String str2 = str + obj;
    }

    public static void logDebugObj(String str, Object obj, String str2, boolean z) {
        HwLogUtil.d(str2, str + obj, z);
    }

    public static void appendSafeStr(String str, StringBuilder sb, String str2) {
        sb.append(MoreStrings.toSafeString(str));
        sb.append(str2);
    }

    /**
     * Integer division truncates toward zero: i = 3, i2 = 10, i3 = 100 and i4 = 7 give 70 / 7 =
     * 10, and i3 = 106 gives 76 / 7 = 10 as well. An i4 of 0 throws ArithmeticException.
     */
    public static int divideDiff(int i, int i2, int i3, int i4) {
        return (i3 - (i * i2)) / i4;
    }


    public static String concatC(String str, String str2) {
        return str + str2;
    }

    public static StringBuilder newBuilderThree(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    public static void concatIntStrC(String str, int i, String str2) {
        String str3 = str + i + str2;
    }

    public static void logInfoInt(String str, int i, String str2, boolean z) {
        HwLogUtil.i(str2, str + i, z);
    }

    public static void concatObjStrC(String str, Object obj, String str2) {
        String str3 = str + obj + str2;
    }

    /**
     * Same shape as appendMaskedPhone, but it calls the MoreStrings of the messages.aidl utils
     * package, not the caas.common one.
     */
    public static void appendMaskedPhoneSdk(String str, StringBuilder sb, String str2) {
        sb.append(com.huawei.caas.messages.aidl.common.utils.MoreStrings.maskPhoneNumber(str));
        sb.append(str2);
    }

    /**
     * Seeded through the constructor, like newBuilderConcat, so a null str throws. newBuilderE
     * with the same arguments would produce "null" followed by str2.
     */
    public static StringBuilder newBuilderTwo(String str, String str2) {
        return new StringBuilder(str).append(str2);
    }

    /**
     * Posts an Event that carries only the key, with no intent.
     */
    public static void sendEventString(String str) {
        KeyedEventBus.post(new KeyedEventBus.Event(str));
    }

    public static void logInfoHms(String str, int i, String str2) {
        HMSLog.i(str2, str + i);
    }

    /**
     * Same shape as appendSafeStr, but the toSafeString call comes from the messages.aidl
     * MoreStrings.
     */
    public static void appendSafeSdk(String str, StringBuilder sb, String str2) {
        sb.append(com.huawei.caas.messages.aidl.common.utils.MoreStrings.toSafeString(str));
        sb.append(str2);
    }

    public static StringBuilder newBuilderE(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    /**
     * Logs the error line through the LogUtil imported from app.blur. logLogUtilD below uses the
     * fully qualified videocallshare LogUtil at debug level instead.
     */
    public static void logUtil2Error(String str, int i, String str2) {
        LogUtil.logError(str2, str + i);
    }

    public static void logLogUtilD(String str, int i, String str2) {
        com.huawei.belnevex.videocallshare.util.LogUtil.d(str2, str + i);
    }

    /**
     * Error line through UspLog, under tag str2, with the text str followed by i.
     */
    public static void logUspError(String str, int i, String str2) {
        UspLog.e(str2, str + i);
    }

    // The same outlines under the other names and argument orders the callers use (and those of
    // the former StringBuilderHelper, StringBuilderUtil, LogText, StringConcat, EmptyBox and
    // TextBuilder aliases). Names with Phone, Safe or Mask mask the value; the others append it
    // as given.

    public static StringBuilder newBuilder(String str) {
        // Each single-string name here ends in newBuilderOf, so all of them start from an empty
        // builder and tolerate a null str.
        return newBuilderOf(str);
    }

    public static StringBuilder builder(String str) {
        return newBuilderOf(str);
    }

    public static StringBuilder builderOf(String str) {
        return newBuilderOf(str);
    }

    public static StringBuilder newStringBuilder(String str) {
        return newBuilderOf(str);
    }

    public static StringBuilder createStringBuilder(String str) {
        return newBuilderOf(str);
    }

    /**
     * Goes through newBuilderFiveStr, so the first string seeds the constructor and must not be
     * null.
     */
    public static StringBuilder newBuilderOf(String str, String str2, String str3, String str4, String str5) {
        return newBuilderFiveStr(str, str2, str3, str4, str5);
    }

    /**
     * newBuilderE starts from an empty builder, so unlike newBuilderTwo, a null first argument
     * becomes the text "null".
     */
    public static StringBuilder newBuilder(String str, String str2) {
        return newBuilderE(str, str2);
    }

    public static StringBuilder start(String str, String str2) {
        return newBuilderE(str, str2);
    }

    public static StringBuilder startBuilder(String str, String str2) {
        return newBuilderE(str, str2);
    }

    public static StringBuilder createBuilder(String str, String str2) {
        return newBuilderE(str, str2);
    }

    public static StringBuilder joinBuilder(String str, String str2) {
        return newBuilderE(str, str2);
    }

    public static StringBuilder newBuilderWith(String str, String str2) {
        return newBuilderE(str, str2);
    }

    public static StringBuilder newJoinedBuilder(String str, String str2) {
        return newBuilderE(str, str2);
    }

    public static StringBuilder newBuilderOfTwo(String str, String str2) {
        return newBuilderE(str, str2);
    }

    public static StringBuilder newBuilderOfBoth(String str, String str2) {
        return newBuilderE(str, str2);
    }

    public static StringBuilder newBuilderOfPair(String str, String str2) {
        return newBuilderE(str, str2);
    }

    public static StringBuilder joinToBuilder(String str, String str2) {
        return newBuilderE(str, str2);
    }

    public static StringBuilder concatToBuilder(String str, String str2) {
        return newBuilderE(str, str2);
    }

    public static StringBuilder builderOfText(String str, String str2) {
        return newBuilderE(str, str2);
    }

    /**
     * Both values go through append, so a null in either position yields "null".
     */
    public static StringBuilder builderOf(String str, Object obj) {
        return new StringBuilder().append(str).append(obj);
    }

    /**
     * For example, ("took ", 15L, " ms") gives a builder holding "took 15 ms".
     */
    public static StringBuilder builderOfParts(String str, long j, String str2) {
        return buildThreeParts(str, j, str2);
    }

    public static StringBuilder newBuilderWith(String str, long j, String str2) {
        return buildThreeParts(str, j, str2);
    }

    public static StringBuilder builderOfEnclosed(String str, Object obj, String str2) {
        return newBuilderStrObjStr(str, obj, str2);
    }

    public static StringBuilder builder(String str, int i, String str2, int i2, String str3) {
        return buildFiveParts(str, i, str2, i2, str3);
    }

    public static StringBuilder builderOf(String str, int i, String str2, int i2, String str3) {
        return buildFiveParts(str, i, str2, i2, str3);
    }

    public static StringBuilder newBuilderWithInts(String str, int i, String str2, int i2, String str3) {
        return buildFiveParts(str, i, str2, i2, str3);
    }

    /**
     * Takes the capacity first and the initial text second, in the same order as
     * newBuilderWithCapacity.
     */
    public static StringBuilder sizedBuilder(int i, String str) {
        return newBuilderWithCapacity(i, str);
    }

    /**
     * The concat overloads are chosen by the argument types at compile time: concat("a", 1)
     * reaches concatStringInt and gives "a1", concat("a", 1L) reaches concatStringLong, and
     * concat("a", true) gives "atrue".
     */
    public static String concat(String str, String str2) {
        return concatC(str, str2);
    }

    public static String concatString(String str, String str2) {
        return concatC(str, str2);
    }

    public static String concatStrings(String str, String str2) {
        return concatC(str, str2);
    }

    public static String joinStrings(String str, String str2) {
        return concatC(str, str2);
    }

    public static String concatPair(String str, String str2) {
        return concatC(str, str2);
    }

    public static String echo(String str, String str2) {
        return concatC(str, str2);
    }

    public static String concat(String str, String str2, String str3) {
        return concatThreeB(str, str2, str3);
    }

    public static String concat(String str, String str2, String str3, String str4) {
        return concatFour(str, str2, str3, str4);
    }

    public static String concat(String str, int i) {
        return concatStringInt(str, i);
    }

    public static String concatInt(String str, int i) {
        return concatStringInt(str, i);
    }

    public static String concatNumber(String str, int i) {
        return concatStringInt(str, i);
    }

    public static String concatValue(String str, int i) {
        return concatStringInt(str, i);
    }

    public static String concat(String str, long j) {
        return concatStringLong(str, j);
    }

    public static String concatLong(String str, long j) {
        return concatStringLong(str, j);
    }

    public static String concatNumber(String str, long j) {
        return concatStringLong(str, j);
    }

    public static String concat(String str, boolean z) {
        return concatBoolB(str, z);
    }

    public static String concatBoolean(String str, boolean z) {
        return concatBoolB(str, z);
    }

    public static String concat(String str, Object obj) {
        return concatStringObject(str, obj);
    }

    public static String concatObject(String str, Object obj) {
        return concatStringObject(str, obj);
    }

    public static String concatList(String str, Object obj) {
        return concatStringObject(str, obj);
    }

    public static String concat(String str, int i, String str2) {
        return concatStringIntString(str, i, str2);
    }

    public static String concatStrIntStr(String str, int i, String str2) {
        return concatStringIntString(str, i, str2);
    }

    public static String concatWithInt(String str, int i, String str2) {
        return concatStringIntString(str, i, str2);
    }

    public static String concatWithSuffix(String str, int i, String str2) {
        return concatStringIntString(str, i, str2);
    }

    public static String concat(String str, int i, String str2, int i2) {
        return concatStringIntStringInt(str, i, str2, i2);
    }

    public static String concatPair(String str, int i, String str2, int i2) {
        return concatStringIntStringInt(str, i, str2, i2);
    }

    public static String concatValues(String str, int i, String str2, int i2) {
        return concatStringIntStringInt(str, i, str2, i2);
    }

    /**
     * For example, ("w=", 3, ", h=", 4, ";") gives "w=3, h=4;".
     */
    public static String concatStringIntStringIntString(String str, int i, String str2, int i2, String str3) {
        return str + i + str2 + i2 + str3;
    }

    public static String concatToString(StringBuilder sb, String str, String str2, String str3, String str4) {
        // The four strings are appended to the caller's builder, and its whole text is returned,
        // so anything sb held before leads the result.
        return appendFourStringsReturn(sb, str, str2, str3, str4);
    }

    public static String appendFourStringsReturn(StringBuilder sb, String str, String str2, String str3, String str4) {
        appendFourStrings(sb, str, str2, str3, str4);
        return sb.toString();
    }

    public static String appendTwo(StringBuilder sb, String str, String str2) {
        return appendTwoStrings(sb, str, str2);
    }

    public static String appendAndBuild(StringBuilder sb, String str, String str2) {
        return appendTwoStrings(sb, str, str2);
    }

    public static String appendTextAndBuild(StringBuilder sb, String str, String str2) {
        return appendTwoStrings(sb, str, str2);
    }

    public static String appendThree(StringBuilder sb, String str, String str2, String str3) {
        return appendThreeReturn(sb, str, str2, str3);
    }

    public static String appendAllToString(StringBuilder sb, String str, String str2, String str3) {
        return appendThreeReturn(sb, str, str2, str3);
    }

    public static String concat(StringBuilder sb, String str, String str2, String str3) {
        return appendThreeReturn(sb, str, str2, str3);
    }

    public static void appendAll(StringBuilder sb, String str, String str2, String str3, String str4) {
        appendFourStrings(sb, str, str2, str3, str4);
    }

    /**
     * The overload is chosen by the int arguments: (sb, 3, "x", 4, "") appends "3x4" and returns
     * nothing.
     */
    public static void appendAll(StringBuilder sb, int i, String str, int i2, String str2) {
        appendFourParts(sb, i, str, i2, str2);
    }

    public static String appendIntAndBuild(StringBuilder sb, int i, String str) {
        return appendIntString(sb, i, str);
    }

    // Closing a builder: append the value and the closing char, return the text.
    public static String finish(StringBuilder sb, String str, char c) {
        return appendStringChar(sb, str, c);
    }

    public static String finish(StringBuilder sb, int i, char c) {
        return appendIntChar(sb, i, c);
    }

    public static String finish(StringBuilder sb, Object obj, char c) {
        return appendObjectChar(sb, obj, c);
    }

    /**
     * Matches finish(sb, str, c) with the first two arguments swapped; the value is still appended
     * before the char.
     */
    public static String finish(String str, StringBuilder sb, char c) {
        return appendStringChar(sb, str, c);
    }

    public static String finishBuilder(StringBuilder sb, Object obj, char c) {
        return appendObjectChar(sb, obj, c);
    }

    public static String finishWithInt(StringBuilder sb, int i, char c) {
        return appendIntChar(sb, i, c);
    }

    public static String closeWithInt(StringBuilder sb, int i, char c) {
        return appendIntChar(sb, i, c);
    }

    public static String appendIntAndClose(StringBuilder sb, int i, char c) {
        return appendIntChar(sb, i, c);
    }

    public static String appendIntAndFinish(StringBuilder sb, int i, char c) {
        return appendIntChar(sb, i, c);
    }

    public static String appendLongAndClose(StringBuilder sb, long j, char c) {
        return appendLongChar(sb, j, c);
    }

    public static String finishWithString(StringBuilder sb, String str, char c) {
        return appendStringChar(sb, str, c);
    }

    public static String appendStringAndClose(StringBuilder sb, String str, char c) {
        return appendStringChar(sb, str, c);
    }

    public static String closeWithString(StringBuilder sb, String str, char c) {
        return appendStringChar(sb, str, c);
    }

    public static String appendAndClose(StringBuilder sb, Object obj, char c) {
        return appendObjectChar(sb, obj, c);
    }

    public static String appendObjectAndClose(StringBuilder sb, Object obj, char c) {
        return appendObjectChar(sb, obj, c);
    }

    public static String finishWithObject(StringBuilder sb, Object obj, char c) {
        return appendObjectChar(sb, obj, c);
    }

    public static String finishWithList(StringBuilder sb, Object obj, char c) {
        return appendObjectChar(sb, obj, c);
    }

    /**
     * Appends two chars after the value, so ("ok", ']', ';') adds "ok];".
     */
    public static String appendValueAndFinish(StringBuilder sb, String str, char c, char c2) {
        return appendStringTwoChars(sb, str, c, c2);
    }

    public static void appendStrCharStr(StringBuilder sb, String str, char c, String str2) {
        // Returns nothing; the caller reads the builder later.
        appendStrCharStrVoid(sb, str, c, str2);
    }

    public static void appendValueAndNext(StringBuilder sb, String str, char c, String str2) {
        appendStrCharStrVoid(sb, str, c, str2);
    }

    // A field of a toString: the value, then the label of the next field.
    public static void appendValueThen(Object obj, StringBuilder sb, String str) {
        sb.append(obj);
        sb.append(str);
    }

    /**
     * This method and every other forwarder down to appendNumberField pass their arguments
     * unchanged to appendValueThen, so none of them masks obj.
     */
    public static void append(Object obj, StringBuilder sb, String str) {
        appendValueThen(obj, sb, str);
    }

    public static void appendContent(Object obj, StringBuilder sb, String str) {
        appendValueThen(obj, sb, str);
    }

    public static void appendDetail(Object obj, StringBuilder sb, String str) {
        appendValueThen(obj, sb, str);
    }

    public static void appendField(Object obj, StringBuilder sb, String str) {
        appendValueThen(obj, sb, str);
    }

    public static void appendEntry(Object obj, StringBuilder sb, String str) {
        appendValueThen(obj, sb, str);
    }

    public static void appendId(Object obj, StringBuilder sb, String str) {
        appendValueThen(obj, sb, str);
    }

    public static void appendIdThen(Object obj, StringBuilder sb, String str) {
        appendValueThen(obj, sb, str);
    }

    public static void appendIdValue(Object obj, StringBuilder sb, String str) {
        appendValueThen(obj, sb, str);
    }

    public static void appendTextValue(Object obj, StringBuilder sb, String str) {
        appendValueThen(obj, sb, str);
    }

    public static void appendThen(Object obj, StringBuilder sb, String str) {
        appendValueThen(obj, sb, str);
    }

    public static void appendValue(Object obj, StringBuilder sb, String str) {
        appendValueThen(obj, sb, str);
    }

    public static void appendValueAndText(Object obj, StringBuilder sb, String str) {
        appendValueThen(obj, sb, str);
    }

    public static void appendWithSuffix(Object obj, StringBuilder sb, String str) {
        appendValueThen(obj, sb, str);
    }

    public static void appendCodeField(Object obj, StringBuilder sb, String str) {
        appendValueThen(obj, sb, str);
    }

    public static void appendNumberField(Object obj, StringBuilder sb, String str) {
        appendValueThen(obj, sb, str);
    }

    public static void appendSafeField(String str, StringBuilder sb, String str2) {
        // Unlike the appendValueThen forwarders, this routes through appendSafeStr, so the value
        // passes through MoreStrings.toSafeString.
        appendSafeStr(str, sb, str2);
    }

    public static void appendPhoneNumber(String str, StringBuilder sb, String str2) {
        // Masks through the caas.common MoreStrings.maskPhoneNumber, the same as
        // appendPhoneAndText below.
        appendMaskedPhone(str, sb, str2);
    }

    public static void appendPhoneAndText(String str, StringBuilder sb, String str2) {
        appendMaskedPhone(str, sb, str2);
    }

    public static String maskSensitive(String str) {
        // Returns AppUtils.maskSensitive's result, the same masking appendSafeMaskChar applies
        // before appending.
        return AppUtils.maskSensitive(str);
    }

    public static void appendMsgLog(MtsMessageParams mtsMessageParams, StringBuilder sb) {
        appendMtsLog(mtsMessageParams, sb);
    }

    public static void appendMessage(Exception exc, StringBuilder sb) {
        // The message is appended to the caller's builder, which keeps it for later use.
        appendExceptionVoid(exc, sb);
    }

    // Appends a masked id (or the plain value) to the builder and writes it at the given level.
    public static void appendAndLog(String str, StringBuilder sb, int i) {
        appendMaskedInt(str, sb, i);
    }

    public static void appendStringAndLog(String str, StringBuilder sb, int i) {
        // Appends str unmasked, unlike appendAndLog, which passes it through LogMasker.maskId. The
        // builder's whole text is logged at level i.
        sb.append(str);
        ConnectionLog.log(i, sb.toString());
    }

    public static void appendIntAndLog(StringBuilder sb, int i, String str, Throwable th) {
        // Shares its name with appendIntAndLog(sb, i, i2), but this overload logs a warning with
        // th through Logger instead of writing to ConnectionLog.
        logThrowableWithInt(sb, i, str, th);
    }

    public static void printConcat(String str, String str2, int i, String str3) {
        // Forwards to printLogln, where i is the priority and str3 the tag.
        printLogln(str, str2, i, str3);
    }

    // msg + value under the caller's tag.
    public static void logInt(String str, int i, String str2) {
        LogUtil.logInfo(str2, str + i);
    }

    public static void logWithValue(String str, int i, String str2) {
        LogUtil.logInfo(str2, str + i);
    }

    public static void logWithNumber(String str, int i, String str2) {
        LogUtil.logInfo(str2, str + i);
    }

    public static void logDebugWithValue(String str, int i, String str2) {
        // Debug level through the app.blur LogUtil, with text str + i under tag str2.
        LogUtil.logDebug(str2, str + i);
    }

    public static void logWithCode(String str, int i, String str2) {
        // The three-argument logWithCode goes to LogUtil.logError, while the four-argument
        // overload below goes to HwLogUtil.e with the flag z.
        LogUtil.logError(str2, str + i);
    }

    public static void logLaE(String str, int i, String str2) {
        // Has the same target and argument order as the three-argument logWithCode.
        LogUtil.logError(str2, str + i);
    }

    public static void logWithCode(String str, int i, String str2, boolean z) {
        logErrorInt(str, i, str2, z);
    }

    public static void logWithValue(String str, Object obj, String str2, boolean z) {
        // Three arguments with an int select the LogUtil.logInfo overload above. This
        // four-argument version boxes its value as an Object and logs through HwLogUtil.i with z.
        logInfoConcat(str, obj, str2, z);
    }

    public static void printWithValue(String str, Object obj, String str2, boolean z) {
        logInfoConcat(str, obj, str2, z);
    }

    public static void postEvent(String str) {
        // postEvent(String), postAction, notifyChange and publish all post an Event that carries
        // only the key.
        sendEventString(str);
    }

    public static void postAction(String str) {
        sendEventString(str);
    }

    public static void notifyChange(String str) {
        sendEventString(str);
    }

    public static void publish(String str) {
        sendEventString(str);
    }

    public static void postEvent(String str, Intent intent) {
        // The intent overload sends the key and the intent together in one event.
        postEventIntent(str, intent);
    }

    public static Intent createIntent(String str, Serializable serializable) {
        return makeIntentWithExtra(str, serializable);
    }

    public static Parcelable getParcelable(Class cls, Bundle bundle, String str) {
        // Keeps the class-loader-first order of getParcelableFromBundle.
        return getParcelableFromBundle(cls, bundle, str);
    }

    public static void sendMessage(Handler handler, int i, Bundle bundle) {
        // All three sending names forward unchanged, so handleMessage still runs on the handler's
        // looper thread.
        sendMessageWithData(handler, i, bundle);
    }

    public static void sendMessageWithBundle(Handler handler, int i, Bundle bundle) {
        sendMessageWithData(handler, i, bundle);
    }

    public static void sendWithBundle(Handler handler, int i, Bundle bundle) {
        sendMessageWithData(handler, i, bundle);
    }

    public static void applyTextColor(Context context, Resources resources, int i, TextView textView) {
        // Forwards unchanged to setTextColorFromRes, so the color is still resolved against the
        // context's theme.
        setTextColorFromRes(context, resources, i, textView);
    }

    public static boolean isFileExist(String str) {
        return fileExists(str);
    }

    public static boolean isTvDevice(HilinkDeviceEntity hilinkDeviceEntity) {
        // Returns exactly isProdIdSupported's result, HomeUtils.hasDeviceId on the product id; no
        // other property of the device is checked.
        return isProdIdSupported(hilinkDeviceEntity);
    }

    public static void setSpan(String str, int i, SpannableString spannableString, Object obj, int i2, int i3) {
        // Keeps setSpanAt's rule that the span ends at str.length() + i.
        setSpanAt(str, i, spannableString, obj, i2, i3);
    }

    public static RequestBuilder<Drawable> loadImage(Context context, String str, BaseRequestOptions<?> options) {
        // This overload only builds the request. The ImageView overload below starts the load.
        return loadRequestFor(context, str, options);
    }

    public static void loadImage(Context context, String str, BaseRequestOptions<?> options, ImageView imageView) {
        loadInto(context, str, options, imageView);
    }

    public static <T> Observable<T> retryObservable(int i, int i2, Observable<T> observable) {
        // retryObservable, withRetry and wrapObservable all pass i and i2 to wrapDimension in the
        // same order.
        return wrapDimension(i, i2, observable);
    }

    public static <T> Observable<T> withRetry(int i, int i2, Observable<T> observable) {
        return wrapDimension(i, i2, observable);
    }

    public static <T> Observable<T> wrapObservable(int i, int i2, Observable<T> observable) {
        return wrapDimension(i, i2, observable);
    }
}
