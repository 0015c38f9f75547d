/*
 * Lists permission names as lowercase constants, so name() gives the exact string, such as
 * pms_assets.
 */
package app.module;

public enum ServicePermission {
    spree_society_admin,
    pms_assets,
    pms_asset_amcs,
    pms_energy,
    pms_services,
    pms_schedule,
    pms_tasks,
    pms_supplier,
    pms_complaints,
    pms_setup,
    pms_documents,
    pms_notices,
    pms_inventories,
    pms_visitors,
    spree_invoices
}
