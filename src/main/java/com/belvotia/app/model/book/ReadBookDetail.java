/*
 * Nested data holder: one IssueBean and a list of CatalogsBean entries, each carrying its own
 * image URL list, plus product and goods ids and a buy flag.
 */
package com.belvotia.app.model.book;

import java.util.List;

public class ReadBookDetail {

    public boolean buy=false;
    public IssueBean issue;
    public List<CatalogsBean> catalogs;
    public long productId;
    public long goodsId;

    public static class IssueBean {

        public int issueid;
        public String name;
        public int pagecount;
        public String thumburl;
        public List<String> imgUrl;
    }

    public static class CatalogsBean {

        public String title;
        public String articleUrl;
        public int aid;
        public String thumbImgUrl;
        public int imgnum;
        public List<String> imgUrl;
    }
}
