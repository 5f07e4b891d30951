/*
 * Holds one optional CitiesForCharacter group in each letter field A to Z, and getAllCities
 * flattens these groups into a single list of City. Groups are visited in alphabet order, so the
 * result follows that order, and inside each group the group's own city order is kept. Any field
 * may be null.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityForAll implements Serializable {
    public CitiesForCharacter A;
    public CitiesForCharacter B;
    public CitiesForCharacter C;
    public CitiesForCharacter D;
    public CitiesForCharacter E;
    public CitiesForCharacter F;
    public CitiesForCharacter G;
    public CitiesForCharacter H;
    public CitiesForCharacter I;
    public CitiesForCharacter J;
    public CitiesForCharacter K;
    public CitiesForCharacter L;
    public CitiesForCharacter M;
    public CitiesForCharacter N;
    public CitiesForCharacter O;
    public CitiesForCharacter P;
    public CitiesForCharacter Q;
    public CitiesForCharacter R;
    public CitiesForCharacter S;
    public CitiesForCharacter T;
    public CitiesForCharacter U;
    public CitiesForCharacter V;
    public CitiesForCharacter W;
    public CitiesForCharacter X;
    public CitiesForCharacter Y;
    public CitiesForCharacter Z;

    /**
     * Builds a new list on each call. A null group, or a group whose city_list is null, is
     * skipped, so when every field is null the result is an empty list, never null. Example: A
     * with 2 cities, B null and C with 1 city gives 3 entries, with A's two first. A city
     * appearing in two groups is added twice.
     */
    public List<City> getAllCities() {
        // The list is fresh, so callers may change it without touching the groups, but the City
        // objects inside are the same references the groups hold.
        List<City> list = new ArrayList<City>();
        // Both checks are needed: reading city_list of a null group throws, and addAll throws
        // NullPointerException for a null list.
        if (A != null && A.city_list != null) {
            list.addAll(A.city_list);
        }
        if (B != null && B.city_list != null) {
            list.addAll(B.city_list);
        }
        if (C != null && C.city_list != null) {
            list.addAll(C.city_list);
        }
        if (D != null && D.city_list != null) {
            list.addAll(D.city_list);
        }
        if (E != null && E.city_list != null) {
            list.addAll(E.city_list);
        }
        if (F != null && F.city_list != null) {
            list.addAll(F.city_list);
        }
        if (G != null && G.city_list != null) {
            list.addAll(G.city_list);
        }
        if (H != null && H.city_list != null) {
            list.addAll(H.city_list);
        }
        if (I != null && I.city_list != null) {
            list.addAll(I.city_list);
        }
        if (J != null && J.city_list != null) {
            list.addAll(J.city_list);
        }
        if (K != null && K.city_list != null) {
            list.addAll(K.city_list);
        }
        if (L != null && L.city_list != null) {
            list.addAll(L.city_list);
        }
        if (M != null && M.city_list != null) {
            list.addAll(M.city_list);
        }
        if (N != null && N.city_list != null) {
            list.addAll(N.city_list);
        }
        if (O != null && O.city_list != null) {
            list.addAll(O.city_list);
        }
        if (P != null && P.city_list != null) {
            list.addAll(P.city_list);
        }
        if (Q != null && Q.city_list != null) {
            list.addAll(Q.city_list);
        }
        if (R != null && R.city_list != null) {
            list.addAll(R.city_list);
        }
        if (S != null && S.city_list != null) {
            list.addAll(S.city_list);
        }
        if (T != null && T.city_list != null) {
            list.addAll(T.city_list);
        }
        if (U != null && U.city_list != null) {
            list.addAll(U.city_list);
        }
        if (V != null && V.city_list != null) {
            list.addAll(V.city_list);
        }
        if (W != null && W.city_list != null) {
            list.addAll(W.city_list);
        }
        if (X != null && X.city_list != null) {
            list.addAll(X.city_list);
        }
        if (Y != null && Y.city_list != null) {
            list.addAll(Y.city_list);
        }
        if (Z != null && Z.city_list != null) {
            list.addAll(Z.city_list);
        }
        // The order of the blocks above sets the output order, so a letter block added out of
        // sequence would change it.
        return list;
    }
}
