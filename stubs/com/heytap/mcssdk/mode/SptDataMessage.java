/*
 * Stand-in for the OPPO (HeyTap) push SDK, which no registry serves: a transparent (data-only)
 * message pushed by OPPO's push service. The app's services receive it and read nothing from it.
 */
package com.heytap.mcssdk.mode;

public class SptDataMessage {
}
