/*
 * Holds one read-only SDK type string set at construction.
 */
package app.sdk

class SdkTypeHolder(val sdkType: String)
