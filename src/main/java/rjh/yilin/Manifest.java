/*
 * Holds the name of one custom Android permission as a string constant.
 */
package rjh.yilin;

public final class Manifest {
  public static final class permission {
    public static final String yilin = "getui.permission.GetuiService.rjh.yilin";
  }
}
