/*
 * Wraps one Realm instance for subclasses with generic query, count, insert, update and delete
 * helpers on RealmObject tables. Filters arrive as a map of field name to value, which
 * getRealmQuery turns into a chain of equality conditions that most helpers build on. All helpers
 * share the realm field, and checkRealm reopens the default instance before use if closeRealm has
 * closed it. Writes run in synchronous transactions on the calling thread, except
 * copyToRealmOrUpdate, which writes on a background realm and reports success through HandleOper.
 */
package cn.brilelix.partybuild.ui.pub.data.server.base;

import cn.brilelix.partybuild.util.Loger;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseServer {

    public final static String TAG = BaseServer.class.getName();

    /**
     * Opened when the object is constructed and shared by every helper; Realm instances are
     * confined to the thread that opened them, so the helpers must be called from that thread.
     */
    private Realm realm = Realm.getDefaultInstance();

    /*通用方法封装*/


    /**
     * 从本地数据库查询数据
     *
     * @param clazz：RealmObject类型
     * @param map：key:对应对象的字段，value从上个页面传过来的进行筛选对应的值
     * @param keyName:排序字段名
     * @return RealmObject对应的List数据
     */
    protected <T extends RealmObject> List<T> queryRealmObjectFromRealm(Class<T> clazz, String keyName, Map<String, Object> map) {
        RealmQuery<RealmObject> realmQuery = getRealmQuery(clazz, map);
        RealmResults<RealmObject> realmResults;
        // An empty keyName skips sorting and keeps Realm's own order; any other value must name a
        // field of clazz, and the results are sorted ascending by it.
        if (!"".equals(keyName)) {
            realmResults = realmQuery.findAll().sort(keyName);
        } else {
            realmResults = realmQuery.findAll();
        }
        // The unchecked cast holds because the query was built on clazz.
        return (List<T>) realmResultsToList(realmResults);
    }

    /**
     * 从本地数据库查询数据,无筛选条件，查询所有数据
     *
     * @param clazz：RealmObject类型
     * @return RealmObject对应的List数据
     */
    protected <T extends RealmObject> List<T> queryRealmObjectFromRealm(Class<T> clazz) {

        return queryRealmObjectFromRealm(clazz, "", new HashMap<String, Object>());
    }

    /**
     * 从本地数据库查询数据
     *
     * @param clazz：RealmObject类型
     * @param map：key:对应对象的字段，value从上个页面传过来的进行筛选对应的值
     * @return RealmObject对应的List数据
     */
    protected <T extends RealmObject> List<T> queryRealmObjectFromRealm(Class<T> clazz, Map<String, Object> map) {
        return queryRealmObjectFromRealm(clazz, "", map);
    }

    /**
     * Returns the first object matching every map entry, or null when none matches; an empty map
     * returns the first object of the table.
     */
    protected <T extends RealmObject> T findSingleResult(Class<T> clazz, Map<String, Object> map) {
        RealmQuery<RealmObject> realmQuery = getRealmQuery(clazz, map);
        return (T) realmQuery.findFirst();
    }

    protected Boolean existRealmObjectInRealm(Class<? extends RealmObject> clazz, Map<String, Object> map) {
        return getRealmQuery(clazz, map).findFirst() != null;
    }

    protected Boolean existRealmObjectInRealm(Class<? extends RealmObject> clazz) {
        checkRealm();
        return realm.where(clazz).findFirst() != null;
    }

    /**
     * 获取查询的realm
     */
    private RealmQuery<RealmObject> getRealmQuery(Class<? extends RealmObject> clazz, Map<String, Object> map) {
        checkRealm();
        // The raw RealmQuery type lets each equalTo overload be chosen from the value's runtime
        // type below.
        RealmQuery realmQuery = realm.where(clazz);
        // Entries are combined with AND. A null value, or a value of any other type such as Float,
        // adds no condition, so a map of id to 5L and name to null filters on id only.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof String) {
                realmQuery = realmQuery.equalTo(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Integer) {
                realmQuery = realmQuery.equalTo(entry.getKey(), (Integer) entry.getValue());
            } else if (entry.getValue() instanceof Double) {
                realmQuery = realmQuery.equalTo(entry.getKey(), (Double) entry.getValue());
            } else if (entry.getValue() instanceof Boolean) {
                realmQuery = realmQuery.equalTo(entry.getKey(), (Boolean) entry.getValue());
            } else if (entry.getValue() instanceof Long) {
                realmQuery = realmQuery.equalTo(entry.getKey(), (Long) entry.getValue());
            }
        }
        return realmQuery;
    }

    /**
     * 删除本地数据库的数据
     *
     * @param clazz：RealmObject类型
     * @param map：key:对应对象的字段，value从上个页面传过来的进行删除对应的值
     * @return 删除是否成功
     */
    protected Boolean deleteRealmObjectFromRealm(Class<? extends RealmObject> clazz, Map<String, Object> map) {
        // The results are fetched before the transaction, so the lambda deletes exactly the rows
        // that matched at that moment.
        final RealmResults<RealmObject> realmResults = getRealmQuery(clazz, map).findAll();
        checkRealm();
        realm.executeTransaction(realm -> realmResults.deleteAllFromRealm());
        Loger.d(TAG, "删除数据操作");
        // Success is judged by re-running the same filter: true when no matching row remains.
        return !existRealmObjectInRealm(clazz, map);
    }

    /**
     * 保存对象到本地数据库----对应的类必须要有RealmClass注释，并且设置主键
     *
     * @param clazz：RealmObject类型
     * @return 返回是否保存成功
     */
    protected Boolean insertRealmObject(RealmObject clazz) {
        checkRealm();
        realm.beginTransaction();
        // Upserts by primary key, so an existing row with the same key is overwritten rather than
        // duplicated.
        realm.copyToRealmOrUpdate(clazz);
        realm.commitTransaction();
        Loger.d(TAG, "插入数据操作");
        Loger.d(TAG, "类型是：" + clazz.getClass());
        // The check uses an empty filter, so it is true whenever the table holds any object,
        // including rows that existed before this insert.
        return existRealmObjectInRealm(clazz.getClass(), new HashMap<>());
    }

    /**
     * 保存List到数据库中
     */
    protected void insertRealmObjects(List<? extends RealmObject> realmObjects) {
        checkRealm();
        realm.beginTransaction();
        // All objects go in one transaction, so they are committed together.
        for (RealmObject realmObject : realmObjects) {
            realm.copyToRealmOrUpdate(realmObject);
        }
        realm.commitTransaction();
        Loger.d(TAG, "插入数据操作");
    }

    /**
     * 查询数据的数量
     */
    protected Long queryRealmObjectsCount(Class<? extends RealmObject> clazz, Map<String, Object> map) {
        RealmQuery<RealmObject> realmQuery = getRealmQuery(clazz, map);
        return realmQuery != null ? realmQuery.count() : 0;
    }

    /**
     * 查询数据的数量
     */
    protected Long queryRealmObjectsCount(Class<? extends RealmObject> clazz) {
        // An empty map adds no condition, so every object of the class is counted.
        return queryRealmObjectsCount(clazz, new HashMap<>());
    }

    /***
     * 更新对应的字段
     * @param clazz:对应数据库类型
     * @param methodName：set方法名称
     * @param parameter：set的参数
     * @param cl：set参数的类型
     * @param map:更新条件
     * @return 返回是否更新成功
     */
    protected Boolean updateRealm(Class<? extends RealmObject> clazz, String methodName, Object parameter, Class<?> cl, Map<String, Object> map) {
        checkRealm();
        realm.beginTransaction();
        // The lookup runs inside the transaction already begun, because the setter invoked below
        // writes to a managed object, which Realm allows only in a write transaction.
        RealmObject realmObject = findSingleResult(clazz, map);
        // When nothing matches, no setter runs and the method still returns true.
        if (realmObject != null) {
            try {
                // getMethod needs the exact declared parameter class: for setTitle(String) pass
                // String.class, and for a setter taking int pass int.class, since Integer.class
                // would not match and would end in NoSuchMethodException.
                Method method = realmObject.getClass().getMethod(methodName, cl);
                method.invoke(realmObject, parameter);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                Loger.d(TAG, "更新数据失败" + e.getMessage());
                // Each failure path still commits so the transaction is closed before returning
                // false.
                realm.commitTransaction();
                return false;
            } catch (InvocationTargetException e) {
                Loger.d(TAG, "更新数据失败" + e.getMessage());
                e.printStackTrace();
                realm.commitTransaction();
                return false;
            } catch (NoSuchMethodException e) {
                Loger.d(TAG, "更新数据失败" + e.getMessage());
                e.printStackTrace();
                realm.commitTransaction();
                return false;
            }
        }
        Loger.d(TAG, "更新数据成功");
        realm.commitTransaction();
        return true;
    }

    /**
     * 保存数据到数据库中,保存之前清除对应的数据库
     *
     * @param clazz:对应的数据库类型
     * @param object:需要存进数据库的对象信息
     */
    protected void saveSingleRealmObject(Class<? extends RealmObject> clazz, RealmObject object) {
        // Delete and insert run as two separate transactions; if object is of clazz, the table
        // ends up holding just that object.
        deleteRealmObjectFromRealm(clazz);
        insertRealmObject(object);
    }

    /**
     * 异步保存对象，完成后回调
     *
     * @param class1：RealmObject类型
     */
    protected void copyToRealmOrUpdate(final RealmObject class1, HandleOper handleOper) {
        checkRealm();
        // The write runs on a background realm; handleOper.onHandler is called only on success,
        // and nothing is reported on failure.
        realm.executeTransactionAsync(bgRealm -> {
            RealmObject queryCkass = bgRealm.copyToRealmOrUpdate(class1);
        }, handleOper::onHandler);
    }

    /**
     * 删除本地数据库的数据
     *
     * @param clazz：RealmObject
     */
    protected void deleteRealmObjectFromRealm(Class<? extends RealmObject> clazz) {
        checkRealm();
        RealmResults results = realm.where(clazz).findAll();
        // Removes every object of the class; unlike the filtered overload, it returns nothing to
        // confirm the delete.
        realm.executeTransaction(realm -> results.deleteAllFromRealm());
    }

    /**
     * 关闭数据库，使用完之后必须要关闭数据库掉
     */
    public void closeRealm() {
        // Calling this on an instance that is already closed does nothing.
        if (!realm.isClosed()) {
            realm.close();
        }
    }


    /**
     * Callback used by copyToRealmOrUpdate once its background transaction succeeds.
     */
    public interface HandleOper {
        void onHandler();
    }

    /**
     *转换list
     */
    private List<? extends RealmObject> realmResultsToList(RealmResults<RealmObject> realmResults) {
        // Copies the live results into a plain list; the elements stay managed objects of this
        // realm, so they cannot be read after it is closed.
        List<RealmObject> realmObjects = new ArrayList<>();
        // Null or empty results yield an empty list, never null.
        if (realmResults != null && realmResults.size() > 0) {
            for (RealmObject realmObject : realmResults) {
                realmObjects.add(realmObject);
            }
        }
        return realmObjects;
    }

    /**
     * 删除所有表中的数据
     */
    public void deleteRealms(Class<? extends RealmObject>... clazzs) {
        checkRealm();
        realm.beginTransaction();
        for (Class<? extends RealmObject> clazz : clazzs) {
            realm.delete(clazz);
        }
        realm.commitTransaction();
    }

    /**
     * Replaces a closed instance with a fresh default one, so the helpers keep working after
     * closeRealm.
     */
    private void checkRealm(){
        if (realm.isClosed()){
            realm= Realm.getDefaultInstance();
        }
    }
}
