/*
 * Keeps the grid of agricultural project locations on the ProjAgr page. Each row holds a location
 * number, a description, concelho and freguesia codes with their displayed names, an investment
 * polygon, optional cartography, an area and nine check flags. The constructor binds the table to
 * the page's JTable and builds the column layout. Edits flow through on_update, which keeps the
 * hidden code columns in step with the visible ones and then renumbers the rows. numerar pushes
 * old and new location numbers to eleven dependent CBData tables through update_key, and validar
 * and validarFreg collect row errors into a CHValid_Grp.
 */
package fme;

class CBTabela_LocalAgr extends CBTabela
{
  public String getPagina ()    { return pag; }

  Frame_ProjAgr PAG=null;
  String pag="ProjAgr";

  CBTabela_LocalAgr ()
  {
    super();
    tag="Estabs";

    // If the ProjAgr page is not registered, the constructor stops here without setting started,
    // so on_update_colunas builds nothing and the grid stays unbound.
    PAG=(Frame_ProjAgr)fmeFrame.Paginas.getPage(pag);
    if (PAG==null)
      return;

    started=true;

    PAG.getJTable_PromLocal().tab=this;
    PAG.getJTable_PromLocal().setName("LocalAgr");
    PAG.getJTable_PromLocal().addKeyListener(new TableKeyListener(this));

    // Columns are built only after started is set, because on_update_colunas returns at once
    // otherwise; init_dados then runs against the finished column array.
    on_update_colunas ();

    init_dados (10);
  }

  void on_update_colunas ()
  {
    if (started==false)
      return;

    // cl starts at -1 so the first ++cl fills index 0, and the nineteen entries fill cols[0] to
    // cols[18], matching the array size.
    int cl=-1;

    cols=new CHTabColModel[19];
    cols[++cl]=new CHTabColModel("n_estab",      "N\u00BA do<br>Local",         true,false,true,  null);
    cols[++cl]=new CHTabColModel("descricao",    "Descri\u00E7\u00E3o do Produto",      true,true, true,  null);
    cols[++cl]=new CHTabColModel("concelho",     null,                  true,false,false, null);
    cols[++cl]=new CHTabColModel("concelho_d",   "Concelho",            true,true, true,  null);
    cols[++cl]=new CHTabColModel("freguesia",     null,                  true,false,false, null);
    cols[++cl]=new CHTabColModel("freguesia_d",   "Freguesia",           2, true,true, null);
    cols[++cl]=new CHTabColModel("poligono",    "Pol\u00EDgono de<br>Investimento",  true,true,true,null);
    cols[++cl]=new CHTabColModel("geo",          "GEO",                 true,false,false, null);
    cols[++cl]=new CHTabColModel("geo_dir",      "Cartografia [GEO]",   true,true, false, null);
    cols[++cl]=new CHTabColModel("area",         "\u00C1rea<br>(ha)",             true,true, true,  CFLib.VLD_VALOR);
    cols[++cl]=new CHTabColModel("regadio_colectivo",  "Regadio<br>coletivo",  true,true, true,  null);
    cols[++cl]=new CHTabColModel("perimetro_emparcela","Per\u00EDmetro<br>emparce\u00AD<br>lamento",   true,true, true,  null);
    cols[++cl]=new CHTabColModel("reserva_ecologica",  "Reserva<br>ecol\u00F3gica",      true,true, true,  null);
    cols[++cl]=new CHTabColModel("reserva_agricola",   "Reserva<br>agr\u00EDcola",      true,true, true,  null);
    cols[++cl]=new CHTabColModel("area_protegida",     "\u00C1rea<br>protegida",       true,true, true,  null);
    cols[++cl]=new CHTabColModel("zona_conservacao",   "Zona de<br>conser\u00AD<br>va\u00E7\u00E3o",    true,true, true,  null);
    cols[++cl]=new CHTabColModel("zona_proteccao",     "Zona de<br>protec\u00E7\u00E3o",     true,true, true,  null);
    cols[++cl]=new CHTabColModel("zona_vulneravel",    "Zona<br>vulne\u00AD<br>r\u00E1vel",        true,true, true,  null);
    cols[++cl]=new CHTabColModel("fauna_selvagem",     "Fauna<br>selvagem",    true,true, true,  null);

    // Column 0 is n_estab, the column that numerar rewrites.
    ordCol=0;

    init_handler (PAG.getJTable_PromLocal());
    // The handler width is the scroll pane's width less 21, read when the columns are rebuilt, so
    // it follows the pane's size at that moment.
    handler.width=PAG.getJScrollPane_PromLocal().getWidth() - 21;
    handler.set_col_text (0,0.07, "C");
    // With PAG.geo on, column 7 (geo) gets a check column and the description, concelho, freguesia
    // and polygon columns take different shares; otherwise column 7 gets no handler setup. Columns
    // 2, 4 and 8 get none in either case.
    if(PAG.geo)
    {
      handler.set_col_text(1, 0.30,null);
      handler.set_col_comboS(3,0.24,null,CTabelas.Concelhos,1,150);
      handler.set_col_comboF(5,0.22,null,CTabelas.Freguesias,1,150);
      handler.set_col_text(6, 0.22,null);
      handler.set_col_check (7,0.07 );
    }
    else
    {
      handler.set_col_text(1, 0.23,null);
      handler.set_col_comboS(3,0.2,null,CTabelas.Concelhos,1,150);
      handler.set_col_comboF(5,0.2,null,CTabelas.Freguesias,1,150);
      handler.set_col_text(6, 0.23,null);
    }
    handler.set_col_text(9, 0.125, "R");
    handler.set_col_check(10,0.097);
    handler.set_col_check(11,0.097);
    handler.set_col_check(12,0.097);
    handler.set_col_check(13,0.097);
    handler.set_col_check(14,0.097);
    handler.set_col_check(15,0.097);
    handler.set_col_check(16,0.097);
    handler.set_col_check(17,0.097);    
    handler.set_col_check(18,0.097);
  }

  /**
   * With no concelho code on the row, the filtered freguesia table is cleared; otherwise it is
   * filtered on its column 2 by that code. Either way the row's current freguesia code is handed
   * to _populateComboBox along with the combo.
   */
  void _filter_populate_freguesias(SteppedComboBox cboFiltered, int row) {
    String freguesia = getColValue("freguesia", row);
    String concelho = getColValue("concelho", row);
    if (concelho.length() == 0)
      CTabelas.FreguesiasF1.clear_combo();
    else
      CTabelas.FreguesiasF1.set_filter(2, concelho);
    CTabelas.FreguesiasF1._populateComboBox(cboFiltered, freguesia);
  }

  /**
   * Renumbers n_estab over all rows: non-empty rows get 1, 2, 3 in order and empty rows get an
   * empty string, so rows [filled, empty, filled, filled] become 1, "", 2, 3. velho and novo stay
   * index-aligned so update_key can remap references in each dependent table.
   */
  void numerar ()
  {
    int         i;
    int       n;
    String[]  velho=new String [dados.size ()];
    String[]  novo=new String [dados.size ()];
    String  s;

    for (n=0,i=0; i<dados.size (); i++)
    {
      velho[i]=dados.elementAt (i)[ordCol];
      if(isRowEmpty(i))
        s="";
      else
        s=Integer.toString(++n);
      novo[i]=s;
      dados.elementAt (i)[ordCol]=novo[i];
    }
    // EstabAgr is refreshed before any dependent table is remapped.
    CTabelas.EstabAgr.refresh();
    update_key (CBData.ParcelAgr, CBData.ParcelAgr.cboEstabs, CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    update_key (CBData.Animais, CBData.Animais.cboEstabs, CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    update_key (CBData.AniComp, CBData.AniComp.cboEstabs,CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    update_key (CBData.QInvAgr, CBData.QInvAgr.cboEstabs,CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    update_key (CBData.ProdAgr, CBData.ProdAgr.cboEstabs,CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    update_key (CBData.VendasAgr, CBData.VendasAgr.cboEstabs,CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    update_key (CBData.SubsidAgr, CBData.SubsidAgr.cboEstabs,CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    update_key (CBData.CustosAgr, CBData.CustosAgr.cboEstabs,CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    update_key (CBData.VendasGest, CBData.VendasGest.cboEstabs,CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    update_key (CBData.SubsidGest, CBData.SubsidGest.cboEstabs,CTabelas.EstabAgr,0,"n_estab",null,velho,novo);
    update_key (CBData.CustosGest, CBData.CustosGest.cboEstabs,CTabelas.EstabAgr,0,"n_estab",null,velho,novo);

    handler.j.repaint();
  }

  void on_update (String colname, int nRow, String v, String x)
  {
    // The base update runs first; the cross-column updates below follow, and numerar runs after
    // every edit, whichever column changed.
    super.on_update(colname, nRow, v, x);
    if (colname.equals("concelho_d")) {
      String concelho = CTabelas.Concelhos.lookup(1,v,0);
      // The freguesia pair is cleared only when the concelho code actually changes, so picking the
      // same concelho again keeps the chosen freguesia.
      if (!concelho.equals(getColValue("concelho",nRow))) {
        setColValue("concelho",nRow,concelho);
        setColValue("freguesia_d",nRow,"");
        setColValue("freguesia",nRow,"");
      }
    }
    if (colname.equals("freguesia")) {
      String freguesia_d = CTabelas.Freguesias.lookup(0,v,1);
      setColValue("freguesia_d",nRow,freguesia_d);
    }
    // While CBData.reading_xml is set, the freguesia code read from the file is kept instead of
    // being looked up again from the name through the filtered table.
    if (colname.equals("freguesia_d") && !CBData.reading_xml) {
      String freguesia = CTabelas.FreguesiasF1.lookup(1,v,0);
      setColValue("freguesia",nRow,freguesia);
    }
    // geo mirrors whether geo_dir holds any text: "1" when it is non-empty, an empty string
    // otherwise.
    if(colname.equals("geo_dir"))
      setColValue("geo", nRow, v.length() == 0 ? "" : "1");
    numerar ();
  }

  /**
   * Returns the area of the first row whose n_estab equals the argument. An empty area on that
   * row, or no match at all, gives 0, and the loop stops at the first match even when its area is
   * empty. A non-numeric area makes Double.parseDouble throw NumberFormatException.
   */
  double getArea (String n_estab)
  {
    int n=getColIndex ("n_estab");
    int a=getColIndex ("area");
    for (int i=0; i<dados.size (); i++)
    {
      String[] row=dados.elementAt (i);
      if (row[n].equals (n_estab)==false)
        continue;
      if (row[a].length ()>0)
        return Double.parseDouble(row[a]);
      break;
    }
    return 0;
  }
  
  /**
   * Only numbered rows are checked. A freguesia code must start with its row's concelho code,
   * compared ignoring case: freguesia 110601 passes with concelho 1106 and fails with 1107. A
   * freguesia name with no code behind it is reported with the same message.
   */
  CHValid_Grp validarFreg (CHValid_Grp err_list)
  {
    handler.stop_editing();
    if (err_list==null)
      err_list=new CHValid_Grp(this,"Freguesia");
    if (isEmpty()==true)
      err_list.add_msg (new CHValid_Msg("Freguesia","Lista vazia"));
    for (int i=0; i<dados.size () ;i++) {
      String conc=getColValue("concelho", i);
      String freg=getColValue("freguesia",i);
      String freg_d=getColValue("freguesia_d",i);
      if (getColValue("n_estab",i).isEmpty()==false) {
        if (freg.equalsIgnoreCase("")==false) {
          String freg1=freg.substring(0,4);
          if (freg1.equalsIgnoreCase(conc)==false)
            err_list.add_msg(new CHValid_Msg("error", "Linha "+ (i+1) +": Freguesia não corresponde ao Concelho seleccionado."));
        }
        if (freg_d.equals("")==false && freg.equals("")==true)
          err_list.add_msg(new CHValid_Msg("error", "Linha "+ (i+1) +": Freguesia não corresponde ao Concelho seleccionado."));
      }
    }
    return err_list;
  }

  CHValid_Grp validar (CHValid_Grp err_list,String err_text)
  {
    int i,ii;
    TabError[] e;

    if (err_list==null)
      err_list=new CHValid_Grp(this,err_text);

    // Each row first adds every TabError that isIncompletAll returns for the mask. A non-empty row
    // must also have a polygon of exactly 13 digits starting with 9: 9123456789012 passes, while
    // 8123456789012 and 912345 fail.
    if (isEmpty()==false)
    {
      String mask = "-R-R-R---R";
      for (i=0; i<dados.size (); i++)
      {
        e=isIncompletAll (i, mask);
        for (ii=0; e!=null && ii<e.length; ++ii)
          err_list.add_msg (new CHValid_Msg(e[ii]));
         if(isRowEmpty(i) == false)
         {
            if(getColValue("poligono",i).matches("9\\d{12}") == false)
               err_list.add_msg (new CHValid_Msg("poligono",'E', "Linha "+ (i+1) +
                                                 ": Formato de Polígono de Investimento incorrecto, deve ter 13 dígitos e o primeiro algarismo ser 9"));
         }
         // This check runs for every row, but an empty polygon counts as 0 in countPoligonos, so
         // empty rows are never flagged. When two rows share a polygon, each of them is reported.
         if(countPoligonos(getColValue("poligono",i)) > 1)
               err_list.add_msg (new CHValid_Msg("poligono",'E', "Linha "+ (i+1) +": Polígono de Investimento repetido"));

            
      }
    }
    else
      err_list.add_msg (new CHValid_Msg("local","Lista vazia"));
    return err_list;
  }

   /**
    * Counts the rows whose non-empty polygon equals pol. The row being checked counts itself, so a
    * value is repeated only when the count is above 1.
    */
   public int countPoligonos(String pol)
   {
      int count = 0;
      for(int i = 0; i != dados.size(); i++)
         if(getColValue("poligono",i).isEmpty() == false && pol.equals(getColValue("poligono",i)))
            count++;
      return count;
   }  
}
