/*
 * Answers whether named app modules are enabled or visible by scanning the Fee list from a
 * FeeSchedule's getLockFees. A lazily created shared instance is reached through getInstance. init
 * must supply the schedule before any lookup, because every lookup dereferences moduleStore. init
 * walks every AppModule value and runs both checks, but only the INVOICE result is kept, in the
 * static invoiceEnabled; findModule and getModuleFee return the matching Fee itself.
 */
package app.module;

import android.content.Context;

import app.fee.Fee;
import app.fee.FeeSchedule;

import java.util.List;

public class ModuleManager {

    public static ModuleManager instance;
    public static boolean isEnabledFlag;
    /**
     * Starts true, so code that reads it before init sees invoices as enabled; init then sets it
     * to the INVOICE fee's active state, or to false when no fee matches.
     */
    public static boolean invoiceEnabled = true;
    public FeeSchedule moduleStore;

    public static ModuleManager getInstance() {
        if (instance == null) {
            instance = new ModuleManager();
        }
        return instance;
    }

    /**
     * The loop does not stop at a match, so the last fee with this module name decides: a HELPDESK
     * fee that is active followed by one that is inactive gives false. No match, or an empty list,
     * gives false.
     */
    public final boolean isModuleEnabled(String module) {
        boolean isModuleAvailable = false;
        List<Fee> fees = moduleStore.getLockFees();
        for (Fee fee : fees) {
            if (fee.getModule().equals(module))
                isModuleAvailable = fee.isActive();
        }
        return isModuleAvailable;
    }
    /**
     * Same scan, reading isVisible; the last match decides, and no match gives false.
     */
    public final boolean isModuleVisible(String module) {
        boolean isModuleVisible = false;
        List<Fee> fees = moduleStore.getLockFees();
        for (Fee fee : fees) {
            if (fee.getModule().equals(module))
                isModuleVisible = fee.isVisible();
        }
        return isModuleVisible;
    }

    /**
     * Compares against the enum constant's name, so QUICK_CALL matches a fee module of
     * "QUICK_CALL". It returns the first match, so with duplicate names it can return a different
     * fee from the one that decided isModuleEnabled. It returns null when nothing matches.
     */
    public Fee findModule(AppModule appModule) {
        List<Fee> fees = moduleStore.getLockFees();
        for (Fee fee : fees) {
            if (fee.getModule().equals(appModule.toString()))
                return fee;
        }
        return null;
    }

    public Fee getModuleFee(AppModule appModule) {
        return findModule(appModule);
    }

    public void init(Context ctx, FeeSchedule moduleStore) {
        this.moduleStore = moduleStore;
        // MY_ACCOUNT has no case and falls to default, so init runs no lookup for it.
        for (AppModule appModule : AppModule.values()) {
            switch (appModule) {
                case HELPDESK:
                    isModuleEnabled("HELPDESK");
                    isModuleVisible("HELPDESK");
                    break;
                case OSR:
                    isModuleEnabled("OSR");
                    isModuleVisible("OSR");

                    break;
                case EVENT:
                    isModuleEnabled("EVENT");
                    isModuleVisible("EVENT");

                    break;
                case POLL:
                    isModuleEnabled("POLL");
                    isModuleVisible("POLL");

                    break;
                case NOTICEBOARD:
                    isModuleEnabled("NOTICEBOARD");
                    isModuleVisible("NOTICEBOARD");

                    break;

                case FNB:
                    isModuleEnabled("FNB");
                    isModuleVisible("FNB");

                    break;

                case CMS:
                    isModuleEnabled("CMS");
                    isModuleVisible("CMS");

                    break;
                case VISITOR:
                    isModuleEnabled("VISITOR");
                    isModuleVisible("VISITOR");

                    break;
                case INVOICE:
                    invoiceEnabled = isModuleEnabled("INVOICE");
                    isModuleVisible("INVOICE");

                    break;
                case QUICK_CALL:
                    isModuleEnabled("QUICK_CALL");
                    isModuleVisible("QUICK_CALL");

                    break;
                case FITOUTS:
                    isModuleEnabled("FITOUTS");
                    isModuleVisible("FITOUTS");

                    break;
                case ABOUTUS:
                    isModuleEnabled("ABOUTUS");
                    isModuleVisible("ABOUTUS");

                    break;
                case CONCIERGE:
                    isModuleEnabled("CONCIERGE");
                    isModuleVisible("CONCIERGE");

                    break;
                case ABOUTCOMPLEX:
                    isModuleEnabled("ABOUTCOMPLEX");
                    isModuleVisible("ABOUTCOMPLEX");

                    break;
                case OTHERPROJECT:
                    isModuleEnabled("OTHERPROJECT");
                    isModuleVisible("OTHERPROJECT");

                    break;
                default:
                    break;
            }
        }
    }

}
