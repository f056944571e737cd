/*
 * Caches Article data in Realm by converting each Article into an ArticleRealmObject field by
 * field before writes and back after reads, so callers only handle plain Article objects. Query,
 * count, update and delete calls take a condition map of field name to value and hand it, with
 * ArticleRealmObject.class, to the inherited BaseServer helpers. updateRealmData reconciles a
 * fresh server list with the stored rows: it inserts everything when the query scope is empty,
 * otherwise adds titles missing locally and deletes local titles the server no longer sends.
 */
package cn.brilelix.partybuild.ui.pub.data.server;

import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.home.data.ArticleRealmObject;
import cn.brilelix.partybuild.ui.pub.data.server.base.BaseServer;
import cn.brilelix.partybuild.util.Loger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleServer extends BaseServer {
    public ArticleServer() {
        Loger.d("create ArticleServer");
    }

    @Override
    public void closeRealm() {
        super.closeRealm();
        Loger.d("close ArticleServer");
    }

    //从realm数据库中获取全部实体
    public List<Article> queryArticlesFromRealm() {
        // An empty map means no conditions are applied to the query.
        return queryArticlesFromRealm(new HashMap<String, Object>());
    }

    //从realm数据库中获取条件实体
    public List<Article> queryArticlesFromRealm(Map<String,Object> queryMap) {
        // Rows come back as ArticleRealmObject and are copied into new Article instances, so the
        // returned list holds no Realm objects; an empty result yields an empty list.
        List<ArticleRealmObject> realmObjects = super.queryRealmObjectFromRealm(ArticleRealmObject.class, queryMap);
        List<Article> list = new ArrayList<>();
        for (ArticleRealmObject realmObject : realmObjects) {
            list.add(realmObjectToArticle(realmObject));
        }
        return list;
    }

    //向realm数据库中插入实体
    public void addArticlesToRealms(List<Article> articles) {
        List<ArticleRealmObject> realmObjects = new ArrayList<>();
        for (Article article : articles) {
            // Each article is copied, so the caller's Article objects are not the ones handed to
            // Realm; an empty input still calls insertRealmObjects with an empty list.
            ArticleRealmObject realmObject = articleToRealmObject(article);
            realmObjects.add(realmObject);
        }
        super.insertRealmObjects(realmObjects);
    }

    //从realm数据库中删除条件实体
    public void deleArticlesFromRealm(Map<String,Object> queryMap) {
        super.deleteRealmObjectFromRealm(ArticleRealmObject.class, queryMap);
    }

    //从realm数据库中删除实体
    public void deleArticlesFromRealm(List<Article> articles) {
        for (Article article : articles) {
            // Deletes one article at a time, each through its own title and loginType query, so N
            // articles cost N delete calls.
            deleArticleFromRealm(article);
        }
    }

    //从realm数据库中删除实体
    public void deleArticleFromRealm(Article article) {
        Map<String,Object> queryMap = new HashMap<>();
        // Title plus loginType select the rows, so articles sharing a title under different login
        // types are kept apart; id is not used.
        queryMap.put("title",article.getTitle());
        queryMap.put("loginType",article.getLoginType());
        super.deleteRealmObjectFromRealm(ArticleRealmObject.class, queryMap);
    }

    //判断文章在不在这个文章列表中
    public static  boolean isInList(List<Article> articles, Article article) {
        // A match is decided by title alone; a null article and an empty list both return false.
        for (Article artic:articles) {
            //文章相等条件有点宽松
            if (article != null && article.getTitle().equals(artic.getTitle())) {
                return true;
            }
        }
        return false;
    }

    //转类型，为了保存文章到Realm中
    private ArticleRealmObject articleToRealmObject(Article article) {
        ArticleRealmObject realmObject = new ArticleRealmObject();

        // Every field copied here must also be copied in realmObjectToArticle, or it is lost on a
        // round trip; both methods copy the same fifteen fields, with loginType in a different
        // position.
        realmObject.setColumnId(article.getColumnId());
        realmObject.setUrl(article.getUrl());
        realmObject.setChecked(article.isChecked());
        realmObject.setSummary(article.getSummary());
        realmObject.setAction(article.getAction());
        realmObject.setDate(article.getDate());
        realmObject.setReadNums(article.getReadNums());
        realmObject.setClassify(article.getClassify());
        realmObject.setId(article.getId());
        realmObject.setLoginType(article.getLoginType());
        realmObject.setType(article.getType());
        realmObject.setImg(article.getImg());
        realmObject.setImgRes(article.getImgRes());
        realmObject.setTitle(article.getTitle());
        realmObject.setContent(article.getContent());
        return realmObject;
    }


    //realm类型转类型，为了读取文章到Android本地
    private Article realmObjectToArticle(ArticleRealmObject realmObject) {
        Article article = new Article();

        article.setColumnId(realmObject.getColumnId());
        article.setUrl(realmObject.getUrl());
        article.setChecked(realmObject.isChecked());
        article.setSummary(realmObject.getSummary());
        article.setAction(realmObject.getAction());
        article.setLoginType(realmObject.getLoginType());
        article.setDate(realmObject.getDate());
        article.setReadNums(realmObject.getReadNums());
        article.setClassify(realmObject.getClassify());
        article.setId(realmObject.getId());
        article.setType(realmObject.getType());
        article.setImg(realmObject.getImg());
        article.setImgRes(realmObject.getImgRes());
        article.setTitle(realmObject.getTitle());
        article.setContent(realmObject.getContent());
        return article;
    }


    //更新条件实体的字段
    public void updateArticle(String fieldName,Object oldValue,Class cls,Map<String,Object> queryMap) {
        super.updateRealm(ArticleRealmObject.class, fieldName, oldValue, cls, queryMap);
    }

    //统计条件实体数量
    public Long queryArticlesCount(Map<String,Object> queryMap) {
        return super.queryRealmObjectsCount(ArticleRealmObject.class,queryMap);
    }

    /**
     * 更新Realm数据
     * @param articles
     * @param queryMap
     */
    public void updateRealmData(List<Article> articles,Map<String,Object> queryMap){
        // The count within the query scope decides between a first-time bulk insert and a diff.
        Long count = queryArticlesCount(queryMap);
        if (count == 0) {
            //第一次初始化数据库
            addArticlesToRealms(articles);
        } else {
            //判断数据库中的数据是否需要更新
            List<Article> albums = queryArticlesFromRealm(queryMap);
            // Example: stored titles A and B with server titles B and C add C and then delete A. B
            // is left as stored even if its other fields changed on the server, because the diff
            // compares titles only.
            List<Article> newArticles = new ArrayList<>();

            //服务端的数据还有本地没有的，进入本地数据库。
            for (Article article : articles) {
                if (!isInList(albums, article)) {
                    newArticles.add(article);
                }
            }
            //将新的缓存添加到数据库里
            addArticlesToRealms(newArticles);

            //本地数据库有，服务端没有的，移除出去。
            List<Article> delArticles = new ArrayList<>();
            // albums still holds the list read before the insert, so newly added articles are
            // never candidates for deletion.
            for (Article article : albums) {
                if (!isInList(articles, article)) {
                    delArticles.add(article);
                }
            }
            // Deletion uses title plus loginType rather than queryMap; the title is the primary
            // key, so only the row found in this query scope is removed.
            deleArticlesFromRealm(delArticles);
            Loger.d("sever data with local diff and conbine");
            // Logs every stored article, not just this query scope, because the no-argument query
            // passes an empty map.
            Loger.d(queryArticlesFromRealm());
        }
    }
}
