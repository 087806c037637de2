/*
 * Empty response type; declares no fields or methods at all.
 */
package com.soldalio.commlib.http.responses;

public class Sms {
}
