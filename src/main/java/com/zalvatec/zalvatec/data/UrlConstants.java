package com.zalvatec.zalvatec.data;

/**
 * H5 pages of the app's server, opened in a WebView or a browser. Built from
 * YataoApiClient.BASE_URL when this class is first used, so BASE_URL must be set before.
 */
public class UrlConstants {
    public static String giftPacksViewUrl = YataoApiClient.BASE_URL + "v1/page/gift-packs-view";
    public static String termsOfServiceUrl = YataoApiClient.BASE_URL + "v1/page/terms-of-service-view";
    public static String pointsRegulationUrl = YataoApiClient.BASE_URL + "v1/page/points-regulation-view";
    public static String doctorArticleInstructionUrl = YataoApiClient.BASE_URL + "v1/page/doctor-article-instruction-view";
}
