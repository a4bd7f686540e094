/*
 * Turns an Intent's extras into a JSON list of TransferBean records (key, type tag, value) and
 * rebuilds an Intent from such a list. transferToString tags each extra by its runtime class name.
 * String and boxed primitives keep their value directly, while ArrayLists and other objects are
 * stored as Gson JSON together with a class name. transferToIntent switches on the same tags to
 * call the matching putExtra. Both methods catch every exception and return a partial or empty
 * result.
 */
package com.gartedor.lib.tracker.point.transform;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public class TransferManager {

    /**
     * Tag for any extra that is not a String, boxed primitive or ArrayList; the other tags reuse
     * the class names that getClass().getName() returns.
     */
    private static final String TYPE_BEAN = "Bean";

    private static final String TYPE_ARRAY = "java.util.ArrayList";

    private static final String TYPE_STRING = "java.lang.String";

    private static final String TYPE_FLOAT = "java.lang.Float";

    private static final String TYPE_DOUBLE = "java.lang.Double";

    private static final String TYPE_LONG = "java.lang.Long";

    private static final String TYPE_BOOLEAN = "java.lang.Boolean";

    private static final String TYPE_INT = "java.lang.Integer";

    /**
     * One Gson instance is shared by both static methods.
     */
    private static Gson gson = new Gson();


    /**
     * A null intent is replaced by a new one; otherwise extras are added on top of what the given
     * intent already holds.
     */
    public static Intent transferToIntent(Intent intent, String valueString) {
        try {
            if (intent == null)
                intent = new Intent();
            if (TextUtils.isEmpty(valueString))
                return intent;
            // A parse error, or JSON null that leaves the list null, ends in the catch, and the
            // intent comes back without new extras.
            ArrayList<TransferBean> transferBeans = gson.fromJson(valueString, new TypeToken<ArrayList<TransferBean>>() {
            }.getType());
            for (TransferBean transferBean : transferBeans) {
                // The switch needs a non-null tag; a null tag throws, and any extras added from
                // earlier records remain on the returned intent.
                switch (transferBean.getKeyType()) {
                    case TYPE_STRING:
                        intent.putExtra(transferBean.getKeyName(), (String) transferBean.getValueString());
                        break;
                    case TYPE_FLOAT:
                        intent.putExtra(transferBean.getKeyName(), (float) transferBean.getValueFloat());
                        break;
                    case TYPE_DOUBLE:
                        intent.putExtra(transferBean.getKeyName(), (double) transferBean.getValueDouble());
                        break;
                    case TYPE_LONG:
                        intent.putExtra(transferBean.getKeyName(), (long) transferBean.getValueLong());
                        break;
                    case TYPE_INT:
                        intent.putExtra(transferBean.getKeyName(), (int) transferBean.getValueInt());
                        break;
                    case TYPE_BOOLEAN:
                        intent.putExtra(transferBean.getKeyName(), (boolean) transferBean.getValueBoolean());
                        break;
                    case TYPE_ARRAY:
                        // Gson reads elements as generic maps; each is written back to JSON
                        // before reparsing into the recorded element class.
                        ArrayList<Object> valueJson = gson.fromJson(transferBean.getValueString(), ArrayList.class);
                        ArrayList<Object> valueBean = new ArrayList<>();
                        for (Object re : valueJson) {
                            String reJson = gson.toJson(re);
                            // The class is looked up again for each element; a list saved empty
                            // has no class name, but then the loop never runs.
                            Class<?> clazzArray = Class.forName(transferBean.getBeanClassName());
                            valueBean.add(gson.fromJson(reJson, clazzArray));
                        }
                        // The rebuilt list goes through the Serializable overload of putExtra.
                        intent.putExtra(transferBean.getKeyName(), valueBean);
                        break;
                    default:
                        // Records with an unknown tag and no bean flag are skipped silently.
                        if (transferBean.isBean()) {
                            Class<?> clazz = Class.forName(transferBean.getBeanClassName());
                            Object map = gson.fromJson(transferBean.getValueString(), clazz);
                            // The flag set by transferToString picks the Parcelable or
                            // Serializable overload; a cast to the wrong interface throws and
                            // stops the loop.
                            if (transferBean.isParcelable())
                                intent.putExtra(transferBean.getKeyName(), (Parcelable) map);
                            else
                                intent.putExtra(transferBean.getKeyName(), (Serializable) map);
                        }
                }
            }
        } catch (final Exception e) {
            // The message is built but not used further; the finally block returns the intent
            // either way.
            final String s = "ReTransferWrong:" + e;
        } finally {
            return intent;
        }
    }


    public static String transferToString(Intent intent) {
        // No intent or no extras gives an empty string, which transferToIntent treats as nothing
        // to add.
        if (intent == null || intent.getExtras() == null)
            return "";
        try {
            Bundle bundle = intent.getExtras();
            Set<String> keys = bundle.keySet();
            ArrayList<TransferBean> transferBeans = new ArrayList<>();
            for (String key : keys) {
                // Null values are skipped because their class cannot be read.
                if (bundle.get(key) == null)
                    continue;
                TransferBean transferBean;
                // Matches on the runtime class name: an extra put as int is boxed to
                // java.lang.Integer and hits TYPE_INT. For example, key count with value 3 becomes
                // an Integer record holding 3, and transferToIntent puts it back as an int.
                switch (bundle.get(key).getClass().getName()) {
                    case TYPE_STRING:
                        transferBean = new TransferBean(key, TYPE_STRING);
                        transferBean.setValueString(bundle.getString(key));
                        transferBeans.add(transferBean);
                        break;
                    case TYPE_FLOAT:
                        transferBean = new TransferBean(key, TYPE_FLOAT);
                        transferBean.setValueFloat(bundle.getFloat(key));
                        transferBeans.add(transferBean);
                        break;
                    case TYPE_DOUBLE:
                        transferBean = new TransferBean(key, TYPE_DOUBLE);
                        transferBean.setValueDouble(bundle.getDouble(key));
                        transferBeans.add(transferBean);
                        break;
                    case TYPE_LONG:
                        transferBean = new TransferBean(key, TYPE_LONG);
                        transferBean.setValueLong(bundle.getLong(key));
                        transferBeans.add(transferBean);
                        break;
                    case TYPE_INT:
                        transferBean = new TransferBean(key, TYPE_INT);
                        transferBean.setValueInt(bundle.getInt(key));
                        transferBeans.add(transferBean);
                        break;
                    case TYPE_BOOLEAN:
                        transferBean = new TransferBean(key, TYPE_BOOLEAN);
                        transferBean.setValueBoolean(bundle.getBoolean(key));
                        transferBeans.add(transferBean);
                        break;
                    case TYPE_ARRAY:
                        transferBean = new TransferBean(key, TYPE_ARRAY);
                        ArrayList valuesArray = (ArrayList) bundle.get(key);
                        // The element class is taken from the first item, so an empty list records
                        // no class, while mixed-type lists are rebuilt as the first item's class.
                        if (!valuesArray.isEmpty())
                            transferBean.setBeanClassName(valuesArray.get(0).getClass().getName());
                        transferBean.setValueString(gson.toJson(valuesArray));
                        transferBeans.add(transferBean);
                        break;
                    default:
                        transferBean = new TransferBean(key, TYPE_BEAN);
                        transferBean.setBean(true);
                        Object values = bundle.get(key);
                        transferBean.setBeanClassName(values.getClass().getName());
                        transferBean.setValueString(gson.toJson(values));
                        try {
                            // Only the value's own class is checked for a declared
                            // describeContents; if the method is inherited from a superclass, this
                            // throws and the value is marked not parcelable.
                            values.getClass().getDeclaredMethod("describeContents");
                            transferBean.setParcelable(true);
                        } catch (Exception e) {
                            transferBean.setParcelable(false);
                        }
                        transferBeans.add(transferBean);
                        break;
                }
            }
            // An intent whose extras are all null gives an empty string, not an empty JSON array.
            if (transferBeans.size() == 0)
                return "";
            else
                return gson.toJson(transferBeans);
        } catch (final Exception e) {
            final String s = "transferWrong:" + e;
            // Any failure, such as Gson failing to serialise a value, discards all records.
            return "";
        }
    }
}
