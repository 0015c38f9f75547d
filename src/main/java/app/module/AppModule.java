/*
 * Lists the app modules whose names ModuleManager matches against fee entries.
 */
package app.module;

public enum AppModule {
    HELPDESK,
    OSR,
    EVENT,
    POLL,
    NOTICEBOARD, CMS,INVOICE,FNB,VISITOR,QUICK_CALL,FITOUTS,ABOUTUS,OTHERPROJECT,ABOUTCOMPLEX,CONCIERGE,
    MY_ACCOUNT
}
