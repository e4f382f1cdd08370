/* Stand-in for the outside update SDK's com.umeng.update.UpdateResponse (no registry serves it): the type only, since no update is ever offered. */
package com.umeng.update;

public class UpdateResponse {
}
