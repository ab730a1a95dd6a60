/*
 * Declares an interface with no members, so implementing it adds nothing.
 */
package com.brisalin.go.activities.promote;

public interface PromoteInterface {
}
