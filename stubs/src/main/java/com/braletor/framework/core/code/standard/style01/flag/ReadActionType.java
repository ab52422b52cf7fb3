// Stand-in for the framework this code was written on (com.braletor.framework): the kinds of read
// that @CodeStandardMethodRead names.
package com.braletor.framework.core.code.standard.style01.flag;

public enum ReadActionType {
  queryOneBeanById,
  queryList,
  getOneBeanById,
  queryListBeanByOneForeignKeyId,
  queryListBeanByIds,
  queryListBeanByBeansThatWithId,
  queryListBeanByOnlyOwnerUserId,
  queryListBeanByOneMapperOneMainIds
}
