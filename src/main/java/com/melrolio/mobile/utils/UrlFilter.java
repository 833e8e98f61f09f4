/*
 * Routes links opened in in-app web pages to native screens. filterUrl tries, in order: a goods
 * detail page, a goods list (only when the current page is not one), the home page, the article
 * list and an article detail page. It starts the matching activity and returns true only when none
 * matched. needFilterUrl separately tells whether a URL starts with one of the known site origins
 * in mainUrl. isIndex repeats the same strings in its own switch, and the two lists are kept
 * separately.
 */
package com.melrolio.mobile.utils;

import android.app.Activity;
import android.content.Intent;

import com.melrolio.mobile.GoodsActivity;
import com.melrolio.mobile.MainActivity;
import com.melrolio.mobile.base.App;
import com.melrolio.mobile.ui.H5ShareActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlFilter {
    /**
     * Origins and home-page forms of the known sites; needFilterUrl compares against them by
     * prefix.
     */
    private static  String [] mainUrl = {
            "http://testm.shop-one.example",
            "http://testm.shop-one.example/",
            "http://testm.shop-one.example/index.html",

            "https://m.shop-one.example",
            "https://m.shop-one.example/",
            "https://m.shop-one.example/index.html",

            "http://m.shop-one.example",
            "http://m.shop-one.example/",
            "http://m.shop-one.example/index.html",

            "https://www.shop-one.example",
            "https://www.shop-one.example/",
            "https://www.shop-one.example/index.html",

            "http://www.shop-one.example",
            "http://www.shop-one.example/",
            "http://www.shop-one.example/index.html",

            "https://m.shop-two.example",
            "https://m.shop-two.example/",
            "https://m.shop-two.example/index.html"
    };

    /**
     * Checks run in order and the first match wins, so a URL that passes isGoods is never treated
     * as a list. The result is false whenever a branch matched, even one that returned early, and
     * true only from the final else.
     */
    public static boolean filterUrl(String url,String currentUrl){

        boolean canClose = false;

        if(isGoods(url)){//商品

            // Takes the text between "goods-" and the last ".html". Example: ".../goods-123.html"
            // gives "123". ".../goods-12a.html" passes isGoods but fails parseInt, and that error
            // is dropped.
            String good_id = url.substring(url.indexOf("goods-")+"goods-".length(),url.lastIndexOf(".html"));

            try {
                int goodsId = Integer.parseInt(good_id);
                GoodsActivity.showGoodsDetails(App.getInstance().getCurrentActivity(),goodsId);
            } catch (Exception e) {

            }


        }else if(isGoodsList(url,currentUrl)){//商品列表

            // With no current activity, the list branch does nothing.
            Activity activity = App.getInstance().getCurrentActivity();
            if(activity==null){
                return canClose;
            }

            Intent intent = new Intent(App.getInstance().getCurrentActivity(), MainActivity.class);
            intent.putExtra("action", "toIndex");
            // The list branch passes index 2 and the article-list branch passes index 3, both with
            // the same toIndex action.
            intent.putExtra("index",2);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String param = "";
            if(url.contains("goods_list.html?")){
               // param is everything after the last "goods_list.html", including the "?":
               // ".../goods_list.html?cat=5" gives "?cat=5".
               param = url.substring(url.lastIndexOf("goods_list.html")+"goods_list.html".length(),url.length());
            }


            // A list URL without "?" sends no param extra.
            if(!StringUtils.isEmpty(param)){
                intent.putExtra("param",param);
            }

            App.getInstance().startActivityByAppCurrent(intent);

        } else if(isIndex(url)) {//首页

            Intent intent = new Intent(App.getInstance().getCurrentActivity(), MainActivity.class);
            intent.putExtra("action", "toIndex");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getInstance().startActivityByAppCurrent(intent);
        }else if(url.contains("articles_list.html")){ //资讯列表

            Intent intent = new Intent(App.getInstance().getCurrentActivity(), MainActivity.class);
            intent.putExtra("action", "toIndex");
            intent.putExtra("index",3);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This branch uses startActivity instead of startActivityByAppCurrent and does not
            // check for a current activity.
            App.getInstance().startActivity(intent);

        }else if(url.contains("/findArticles/articles_detail.html")){

            Activity activity = App.getInstance().getCurrentActivity();
            if(activity==null){
                return canClose;
            }

            String openUrl = url.substring(url.lastIndexOf("/findArticles/articles_detail.html"),url.length());

            if(StringUtils.isEmpty(openUrl)){
                return canClose;
            }

            //资讯详情
            H5ShareActivity.startActivity(activity,openUrl,"",true);
        }

        else{
            // Only unmatched URLs return true.
            canClose = true;
        }

        return canClose;
    }


    /**
     * 判断当前路径是否是商品列表
     * @param url
     * @return
     */
    private static boolean isGoodsList(String url,String currentUrl){

        boolean result = false;

        // A list link followed from a page that is already a list falls through to the later
        // checks. currentUrl must not be null.
        if(!currentUrl.contains("goods_list.html")){

            if(url.contains("goods_list.html")){
                result = true;
            }
        }

        return result;
    }


    /**
     * 是否要过滤该Url
     * @param path
     * @return
     */
    public static boolean needFilterUrl(String path){

        boolean need = false;

        for(int i=0;i<mainUrl.length;i++){
            String singleUrl = mainUrl[i];
            if(path.startsWith(singleUrl)){
                need = true;
                break;
            }
        }

        return need;
    }


    /**
     * 判断当前链接是否是首页
     * @param url
     * @return
     */
    private static boolean isIndex(String url){

        boolean result = false;

        // Exact match only; a query string or fragment makes it miss.
        switch (url){

            case "http://testm.shop-one.example":
            case "http://testm.shop-one.example/":
            case "http://testm.shop-one.example/index.html":

            case "https://m.shop-one.example":
            case "https://m.shop-one.example/":
            case "https://m.shop-one.example/index.html":

            case "http://m.shop-one.example":
            case "http://m.shop-one.example/":
            case "http://m.shop-one.example/index.html":

            case "https://www.shop-one.example":
            case "https://www.shop-one.example/":
            case "https://www.shop-one.example/index.html":

            case "http://www.shop-one.example":
            case "http://www.shop-one.example/":
            case "http://www.shop-one.example/index.html":

            case "https://m.shop-two.example":
            case "https://m.shop-two.example/":
            case "https://m.shop-two.example/index.html":
                result = true;
                break;
        }

        return  result;
    }


    private static boolean isGoods(String url){

        boolean result = false;

        // Requires a ".html" after "goods-" so that the substring below has a valid range.
        if(url.contains("goods-") && url.lastIndexOf(".html") > url.indexOf("goods-")){

            String match = url.substring(url.indexOf("goods-"),url.lastIndexOf(".html"));

            //正则验证是否包含数字
            Pattern r = Pattern.compile(".*\\d+.*");
            Matcher m = r.matcher(match);
            result = m.matches();
        }

        return result;


    }
}
